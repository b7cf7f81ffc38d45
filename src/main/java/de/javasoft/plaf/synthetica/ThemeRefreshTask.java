package de.javasoft.plaf.synthetica;

final class ThemeRefreshTask implements Runnable {

    /**
     * ThemeRefresher
     */
    private ThemeRefresher refresher;

    /**
     * Creates a new instance of ThemeRefreshTask
     * @param refresher 
     */
    ThemeRefreshTask(ThemeRefresher refresher){
        this.refresher = refresher;
    }

    /**
     * @see java.lang.Runnable#run()
     */
    @Override
	public final void run(){
        // Runs the refresh as a task so it can be queued, for example on the event thread, instead
        // of refreshing inline.
        ThemeRefresher.refresh(this.refresher);
    }
}
