/*
 * Lays out a vertical zoom scrollbar: two square arrow buttons at the top and bottom and a thumb
 * between them, sized from the component's current size and the ScrollModel's value, amount,
 * minimum and maximum. The constructor reads the size, lays out the arrows, then the thumb, then
 * registers its listeners and installs the look-and-feel UI, which paints from the rectangles the
 * getters return. It also maps a pixel position to an item index, and steps between indices,
 * preferring entries of the selection model and skipping indices that the list's selection view
 * marks. The arrow-pressed flags and drag state are package-private and open to code in the same
 * package.
 */
package com.daltevex.application.info.scope.v3.scrollbar;

import com.daltevex.application.info.scope.v3.list.SelectableList;
import com.daltevex.application.info.scope.v3.scrollbar.plaf.ScrollbarAddon;
import com.daltevex.application.info.scope.v3.scrollbar.plaf.ScrollbarUI;
import com.daltevex.data.properties.PropertyStore;
import com.daltevex.util.mouse.MousePressRepeater;
import com.daltevex.util.swing.IndexNavigator;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Iterator;

import org.jdesktop.swingx.plaf.LookAndFeelAddons;

/**
 * Permit to dialog the scrollbar of zooming.
 */
public class ScrollbarPanel2 extends ScrollbarPanel implements IndexNavigator {
// -----------------------------------------------------------------------------------------------------------------------------------------
// STATIC INITIALISATION
// -----------------------------------------------------------------------------------------------------------------------------------------
	static {
		// Registers the addon when the class loads, so that LookAndFeelAddons can resolve a
		// delegate for the "ScrollbarUI" key when an instance calls updateUI.
		LookAndFeelAddons.contribute(new ScrollbarAddon());
	}
	
// -----------------------------------------------------------------------------------------------------------------------------------------
// DECLARATION DES ATTRIBUTS
// -----------------------------------------------------------------------------------------------------------------------------------------
	private int width;
	/**
	 * Component height as read by updateSize; layoutArrows and layoutThumb read it, so updateSize
	 * has to run before either of them.
	 */
	int height;
	
    private final ScrollModel model;
    
    /**
     * Reference to this component
     */
    final Component self;

    final Rectangle minArrowRect = new Rectangle();  // Rectangles traceant le haut de la scrollbar
    final Rectangle maxArrowRect = new Rectangle();  // Rectangles tracant le bas de la scrollbar
    final Rectangle thumbRect = new Rectangle();     // Rectangles traçant le milieu de la scrollbar Thumb
    Rectangle pendingRect = null;                    // Rectangles future visibilité

    int dragOffset;
    int dragStart;
    /**
     * dispose stops this repeater and clears it when one is set.
     */
    MousePressRepeater dragHandler;

    // Boutons du Zoom
    boolean minArrowPressed = false;
    /**
     * The UI reads these through isMinArrowPressed and isMaxArrowPressed to choose how the arrow
     * button is drawn and whether its triangle is shifted by one pixel.
     */
    boolean maxArrowPressed = false;

    // Données du modèle
    private final SelectableList listModel;
    private final PropertyStore dataModel;
    
// -----------------------------------------------------------------------------------------------------------------------------------------
// CONSTRUCTEUR
// -----------------------------------------------------------------------------------------------------------------------------------------
	public ScrollbarPanel2(ScrollModel model, SelectableList listModel, PropertyStore store) {
        // dataModel is assigned before anything else because updateUI treats a null dataModel as
        // the sign that the instance is not ready.
        dataModel = store;
		this.model = model;
		this.listModel = listModel;
		this.self = this;

        // onDataChanged has an empty body in this class; it runs once here with the initial store
        // before any change notification can arrive.
        onDataChanged(store);
        store.addListener(new DataSourceListener(this, store));
        // The order is required: layoutThumb reads both arrow rectangles and the height, and
        // layoutArrows reads the width and height. Before the component is laid out its size is
        // zero, so these first rectangles come from a zero size until a resize recomputes them.
        updateSize();
        layoutArrows();
        layoutThumb();

        // Assignation des modeles et evenements associes
        model.addChangeListener(new ModelChangeListener(this));
        // Each of these listeners receives this panel, so selection, selection view, filter,
        // resize and mouse events all act on this instance.
        listModel.getSelectionModel().addListener(new RepaintOnItemChange(this));
        listModel.getSelectionView().addListener(new RepaintOnSelection(this));
        listModel.getFilter().addListener(new RepaintOnListChange(this));
        addComponentListener(new ResizeListener(this));
        addMouseListener(new TrackPressListener(this, model));
        addMouseMotionListener(new ThumbDragListener(this, model));
       
        updateUI(); 	
	}

// -----------------------------------------------------------------------------------------------------------------------------------------
// GETTERS & SETTER
// -----------------------------------------------------------------------------------------------------------------------------------------
    @Override
    public String getUIClassID() {
        // updateUI passes this key, through LookAndFeelAddons.getUI, to find the delegate class.
        return "ScrollbarUI";
    }
    
    @Override
    public void updateUI() {
        // The superclass constructor calls this before the models are assigned; the constructor
        // installs the UI once they exist.
        if (dataModel == null) {
            return;
        }
        ScrollbarUI ui = (ScrollbarUI) LookAndFeelAddons.getUI(this, ScrollbarUI.class);

        setUI(ui);
    }

    /**
     * Retourne 2 comme largeur par défaut pour la scrollbar
     * @return La largeur de la scrollbar
     */
	public int getScrollbarWidth() {
		return 2;
	}
    
// -----------------------------------------------------------------------------------------------------------------------------------------
// THUMBS
// -----------------------------------------------------------------------------------------------------------------------------------------
    /**
     * Place les boutons de maximisation et minimisation
     */
	final void layoutArrows() {
        // Both arrows are squares whose side is the component width, one at the top and one flush
        // with the bottom; e.g. width 11 and height 200 put the max arrow at y = 189.
        int w = width;
        int h = w;
        int y2 = height - h;
        maxArrowRect.setBounds(0, y2, w, h);
        minArrowRect.setBounds(0, 0, w, h);
    }

	/**
	 * Recupere la taille de la fenetre
	 */
	final void updateSize() {
		Dimension size = getSize();
        width = size.width;
        height = size.height;		
	}
	
	/**
	 * Assigne les rectangles de placement des thumbs
	 */
	final void layoutThumb() {
        // The thumb's offset and length are the model's value and amount, scaled from the model
        // range onto the track's pixels.
        int value = model.getValue();
        int amount = model.getAmount();
        int min = model.getMinimum();
        int range = model.getMaximum() - min;

        // A range below 1, e.g. when minimum equals maximum, is raised to 1 so that the divisions
        // below never divide by zero.
        if (range<1) {
        	range = 1;
        }
        // thumbTop holds the track length in pixels: the height minus the top arrow's y (0 after
        // layoutArrows) minus both arrow heights; e.g. 200 - 0 - 11 - 11 = 178.
        int thumbTop = height - minArrowRect.y - maxArrowRect.height - minArrowRect.height;
        // This local height shadows the field and holds the thumb's offset from the top of the
        // track; e.g. value 50, min 0 and range 100 on a 178-pixel track give round(8900 / 100) =
        // 89.
        int height = Math.round((float) (thumbTop * (value - min)) / range);
        // The offset is capped at the max arrow's y minus its height minus 8; in the example 189 -
        // 11 - 8 = 170, so any larger offset becomes 170.
        if (height > maxArrowRect.y - maxArrowRect.height - 8) {
        	height = maxArrowRect.y - maxArrowRect.height - 8; 
        }
        // The length is scaled the same way, e.g. amount 20 gives round(178 * 20 / 100) = 36, and
        // a length under 8 pixels is raised to 8.
        int thumbHeight = Math.round((float) (thumbTop * amount) / range);
        if (thumbHeight < 8) {
        	thumbHeight = 8; 
        }
        // The thumb starts below the top arrow (its y plus its width, which equals its height
        // because the arrows are square) plus the offset. Its width is the max arrow's x plus
        // width, which is the full component width.
        thumbRect.setBounds(
        		minArrowRect.x, minArrowRect.y + minArrowRect.width + height,
        		maxArrowRect.x + maxArrowRect.width, thumbHeight
        	);
    }

// -----------------------------------------------------------------------------------------------------------------------------------------
// UTILS
// -----------------------------------------------------------------------------------------------------------------------------------------
    void onDataChanged(PropertyStore store) {
    }
	
	/**
	 * Converts a y position to an index by dividing the distance below the top arrow by the pixels
	 * per item; e.g. a 178-pixel track and maximum 89 give 2 pixels per item, so y = 31 maps to
	 * round((31 - 11) / 2) = 10.
	 */
	int indexAt(Point p) {
        int range = model.getMaximum();
        float trackHeight = maxArrowRect.y - minArrowRect.y - minArrowRect.height;
        float itemPixelHeight = trackHeight / range;
        return Math.round((p.y - minArrowRect.height) / itemPixelHeight);
    }


//-----------------------------------------------------------------------------------------------------------------------------------------
// NAVIGATION
//-----------------------------------------------------------------------------------------------------------------------------------------
    public int previousVisibleIndex(int index) {
        // Keeps the last selected index below index, in the order the iterator gives; e.g.
        // selected {2, 5, 9} iterated in that order with index 7 yields 5.
        Iterator iterator =  listModel.getSelectionModel().getSelectedIndices().iterator();
        int result = index;
        while (iterator.hasNext()) {
            int selectedIndex = (Integer) iterator.next();
            if (index > selectedIndex) {
                result = selectedIndex;
            }
        }

        // When no selected index lies below and index itself is not selected in the list, it steps
        // down past indices the selection view marks and returns the first unmarked one; running
        // below 0 returns index unchanged. When index itself is selected, it is returned as is.
        if (result == index && !listModel.isSelected(result)) {
            result--;
            while (result >= 0 && listModel.getSelectionView().isSelected(result)) {
                result--;
            }
            if (result >= 0 && !listModel.getSelectionView().isSelected(result)) {
                return result;
            } else {
                return index;
            }
        } else {
            return result;
        }
    }

    public int nextVisibleIndex(int index) {
        // Mirrors previousVisibleIndex but stops at the first selected index above index in
        // iteration order; e.g. selected {2, 5, 9} with index 3 gives 5.
        Iterator iterator =  listModel.getSelectionModel().getSelectedIndices().iterator();
        int result = index;
        while (iterator.hasNext()) {
            int selectedIndex = (Integer) iterator.next();
            if (index < selectedIndex) {
                result = selectedIndex;
                break;
            }
        }

        // With nothing above, it steps up past marked indices, and reaching getSize() returns
        // index unchanged; e.g. size 10, index 8 and index 9 marked gives 8.
        if (result == index && !listModel.isSelected(result)) {
            result++;
            while (result < listModel.getSize() && listModel.getSelectionView().isSelected(result)) {
                result++;
            }
            if (result < listModel.getSize() && !listModel.getSelectionView().isSelected(result)) {
                return result;
            } else {
                return index;
            }
        } else {
            return result;
        }
    }

//-----------------------------------------------------------------------------------------------------------------------------------------
// DISPOSE
//-----------------------------------------------------------------------------------------------------------------------------------------
    public void dispose() {
        // The null check makes a second call do nothing.
        if (dragHandler != null) {
            dragHandler.stopRepeating();
            dragHandler = null;
        }
    }


/**
 * Modèle du scrollbar
 *
 * @return the model
 */
public ScrollModel getModel() {
	return model;
}

/**
 * @return the listModel
 */
public SelectableList getListModel() {
	return listModel;
}

/**
 * Rectangle minimum
 *
 * @return the minArrowRect
 */
public Rectangle getMinArrowRect() {
	// Returns the live rectangle, not a copy; layoutArrows overwrites it in place, and a caller
	// that changes it changes what the UI paints.
	return minArrowRect;
}

/**
 * Rectangle maximum
 *
 * @return the maxArrowRect
 */
public Rectangle getMaxArrowRect() {
	return maxArrowRect;
}

/**
 * Rectangle thumbs
 *
 * @return the thumbRect
 */
public Rectangle getThumbRect() {
	// This is the same instance that layoutThumb updates with setBounds.
	return thumbRect;
}

/**
 * @return the maxArrowPressed
 */
public boolean isMaxArrowPressed() {
	return maxArrowPressed;
}

/**
 * @return the minArrowPressed
 */
public boolean isMinArrowPressed() {
	return minArrowPressed;
}

/**
 * @return the dataModel
 */
public PropertyStore getDataModel() {
	return dataModel;
}

}
