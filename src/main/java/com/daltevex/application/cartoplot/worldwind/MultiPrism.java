/*
 * Groups several renderables so they draw as one. Each render call draws them in insertion order
 * with the same draw context, and an empty group draws nothing.
 */
package com.daltevex.application.cartoplot.worldwind;

import gov.nasa.worldwind.render.DrawContext;
import gov.nasa.worldwind.render.Renderable;

import java.util.ArrayList;
import java.util.List;

public class MultiPrism implements Renderable {

    private List<Renderable> list = new ArrayList<Renderable>();

    @Override
    public void render(DrawContext drawContext) {
        for (Renderable renderable : list) {
            renderable.render(drawContext);
        }

    }

    public void add(Renderable renderable) {
        list.add(renderable);
    }
}
