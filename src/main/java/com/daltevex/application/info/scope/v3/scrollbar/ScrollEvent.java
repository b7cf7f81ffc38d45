/*
 * Scroll change notice whose source is the caller of setValue or setAmount, not the model.
 */
package com.daltevex.application.info.scope.v3.scrollbar;

public class ScrollEvent {

	private final Object source;
	private final ScrollModel model;
	
	public ScrollEvent(Object source, ScrollModel model) {
		this.model = model;
		this.source = source;
	}
	
	public Object getSource() {
		return source;
	}
}
