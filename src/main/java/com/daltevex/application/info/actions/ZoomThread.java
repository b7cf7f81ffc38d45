/*
 * Worker that performs one viewport adjustment: run calls adjustViewport on the range model with
 * the spring model and zoom mode given at construction, then the thread ends.
 */
package com.daltevex.application.info.actions;

import com.daltevex.application.info.scope.v3.spring.SpringModel;
import com.daltevex.application.info.scope.v3.viewport.AdjustableRangeModel;

final class ZoomThread extends ZoomBaseThread {
	private AdjustableRangeModel model;
	private SpringModel data;
	private int zoomMode;
	
	ZoomThread(ZoomAction action, AdjustableRangeModel rangeModel, SpringModel springModel, int mode) {
	      super(action);
	      this.model = rangeModel;
	      this.data = springModel;
	      this.zoomMode = mode;
   }

	public final void run() {
		this.model.adjustViewport(this.data, this.zoomMode);
	}
}
