/*
 * Runnable that runs StyleLookup's deferred work on its shared deferredTarget.
 */
package de.javasoft.plaf.synthetica;

final class SyntheticaDeferredTask implements Runnable{

	@Override
	public final void run(){
        StyleLookup.runDeferred(StyleLookup.deferredTarget);
    }
}
