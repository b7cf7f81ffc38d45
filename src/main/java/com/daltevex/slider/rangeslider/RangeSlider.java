/*
 * Swing component that keeps a two-thumb range selector's geometry in step with a SliderModel and
 * hands drawing to a look-and-feel delegate. layoutThumbs converts the model's range ends to pixel
 * offsets with valueToPixel and writes them into the Rectangle fields. The getters return those
 * same rectangles by reference, so mouse listeners can hit-test them and compare them by identity.
 * Layout runs from the constructor, from addNotify, and from the model and resize listeners, each
 * time rewriting the rectangles in place. updateUI picks the delegate from a UIManager entry or,
 * failing that, from the active look and feel.
 */
package com.daltevex.slider.rangeslider;

import com.app.ui.util.AppUtils;
import com.daltevex.slider.SliderChangeListener;
import com.daltevex.slider.SliderModel;
import com.daltevex.slider.SliderView;
import com.daltevex.slider.plaf.RangeSliderUI;
import com.daltevex.slider.plaf.aqua.AquaRangeSliderUI;
import com.daltevex.slider.plaf.basic.BasicRangeSliderUI;
import com.daltevex.slider.plaf.metal.MetalRangeSliderUI;
import com.daltevex.slider.plaf.synth.SynthRangeSliderUI;
import com.daltevex.slider.plaf.windows.WindowsRangeSliderUI;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.UIManager;

/**
 * Realiza el dibujo de un control de rango.
 *
 */
public class RangeSlider extends JComponent implements SliderView
{

    /**
     * Stretch between the two thumbs, rebuilt by layoutThumbs and returned by getSpanBounds; mouse
     * presses inside it make a drag move both ends together.
     */
    private Rectangle rangeRect = new Rectangle();

    private Rectangle trackRect = new Rectangle();

    /**
     * Holds a SwingConstants value; only VERTICAL is tested, so any other value is laid out
     * horizontally. It is also what getTrackLength returns.
     */
    private int orientation;

    /**
     * Must be non-null; the public constructor dereferences it at once and layoutThumbs reads it
     * on every call.
     */
    private SliderModel model;

    /**
     * Rectangulo para el display de las thumb superiores
     */
    private Rectangle upperThumb = new Rectangle();

    /**
     * Rectangulo para el display de las thumb inferiores
     */
    private Rectangle lowerThumb = new Rectangle();

    private Rectangle gapRect = new Rectangle();

    private boolean ready = false;

    /**
     * Created during field initialization, so it already exists when the public constructor
     * registers it with the model.
     */
    private final SliderChangeListener modelListener = new ModelChangeHandler(this);

    /**
     * Crea un objeto Slider con grados de orientación
     */
    private RangeSlider( int orientation )
    {
        // Runs before orientation and model are assigned, so the delegate is installed while
        // orientation is still zero and model is null.
        updateUI();

        this.orientation = orientation;
        // Re-lays out on every show and resize, because every pixel position depends on the
        // current size.
        addComponentListener( new ResizeHandler( this ) );
    }

    public RangeSlider( SliderModel model, int orientation )
    {
        this( orientation );
        this.model = model;
        // After this, every model change re-runs layoutThumbs and repaints.
        this.model.addListener( modelListener );
        // The component has no size yet, so these rectangles are provisional until addNotify or a
        // resize lays them out again.
        layoutThumbs();
    }

    @Override
    public void addNotify()
    {
        super.addNotify();
        // Lays out again once the component has a native parent, after the superclass has done its
        // own work.
        layoutThumbs();
    }


    /**
     * @param p_ui the RangeSliderUI L&F object
     */
    public final void setRangeSliderUI( RangeSliderUI p_ui )
    {
        // Installs the given delegate directly, bypassing the look-and-feel lookup in updateUI.
        super.setUI( p_ui );
    }

    /**
     * Notification from the <code>UIManager</code> that the
     * look and feel (L&F) has changed.
     * Replaces the current UI object with the latest version from the
     * <code>UIManager</code>.
     *
     * @see JComponent#updateUI
     */
    @Override
    public void updateUI()
    {
        // An entry registered under getUIClassID takes precedence; UIManager.getUI must then yield
        // a RangeSliderUI, or the cast throws ClassCastException.
        if ( UIManager.get( getUIClassID() ) != null )
        {
            RangeSliderUI ui = ( RangeSliderUI ) UIManager.getUI( this );
            super.setUI( ui );
        }
        else
        {
            // With no registered entry, the delegate is chosen in this order: Synth, the
            // cross-platform look and feel, the two Windows classes, Aqua by ID, and Basic for
            // anything else.
            if ( AppUtils.isSynthLookAndFeel() )
            {
                SynthRangeSliderUI rangeSliderUI = new SynthRangeSliderUI();
                super.setUI( rangeSliderUI );
            }
            else if ( UIManager.getCrossPlatformLookAndFeelClassName().equals( UIManager.getLookAndFeel().getClass().getName() ) )
            {
                // Metal
                MetalRangeSliderUI rangeSliderUI = new MetalRangeSliderUI();
                super.setUI( rangeSliderUI );
            }
            else
            {
                String lafClass = UIManager.getLookAndFeel().getClass().getName();
                if ( "com.sun.java.swing.plaf.windows.WindowsLookAndFeel".equals( lafClass ) ||
                        "com.sun.java.swing.plaf.windows.WindowsClassicLookAndFeel".equals( lafClass ) )
                {
                    // Windows
                    WindowsRangeSliderUI rangeSliderUI = new WindowsRangeSliderUI();
                    super.setUI( rangeSliderUI );
                }
                else if ( UIManager.getLookAndFeel().getID().equals( "Aqua" ) )
                {
                    // Mac
                    AquaRangeSliderUI rangeSliderUI = new AquaRangeSliderUI();
                    super.setUI( rangeSliderUI );
                }
                else
                {
                    // Basic
                    BasicRangeSliderUI basicRangeSliderUI = new BasicRangeSliderUI();
                    super.setUI( basicRangeSliderUI );
                }
            }
        }
    }

    /**
     * Devuelve el nombre de la clase de interfaz L & F que administra esta componente.
     *
     * @return La cadena "MRangeSliderUI".
     * @see JComponent#getUIClassID
     */
    @Override
    public String getUIClassID()
    {
        // This key is what updateUI looks up in UIManager before falling back to the built-in
        // delegates.
        return "MRangeSliderUI";
    }

    /**
     * Devuelve la orientación del slider.
     */
    @Override
    public final int getTrackLength()
    {
        // Returns the orientation, not a length; the mouse listeners compare this value with
        // SwingConstants.VERTICAL to choose an axis.
        return orientation;
    }

    public final Rectangle getTrackRect()
    {
        // Rectangle that runs along the axis with one thumb side left free at each end, as set by
        // layoutThumbs.
        return trackRect;
    }

    @Override
    public final Rectangle getSpanBounds()
    {
        // Returns the live rangeRect. layoutThumbs mutates it in place, so the same object comes
        // back on every call and identity checks against it stay valid.
        return rangeRect;
    }

    @Override
    public final Rectangle getTrackBounds()
    {
        // Returns upperThumb, the thumb placed from the clamped range minimum.
        return upperThumb;
    }

    @Override
    public final Rectangle getThumbBounds()
    {
        // Returns lowerThumb, the thumb placed from the clamped range maximum.
        return lowerThumb;
    }

    @Override
    public final SliderModel getModel()
    {
        return model;
    }

    @Override
    public Dimension getMinimumSize()
    {
        if ( UIManager.get( "ScrollBar.width" ) != null )
        {
            // The UIManager value must be an Integer. Example: 17 gives 17 by 61 when vertical (3
            // * 17 + 10) and 61 by 17 otherwise.
            int n = ( Integer ) UIManager.get( "ScrollBar.width" );
            if ( orientation == javax.swing.SwingConstants.VERTICAL )
            {
                return new Dimension( n, 3 * n + 10 );
            }
            else
            {
                return new Dimension( 3 * n + 10, n );
            }
        }
        else
        {
            // Without that key, a fixed 16 by 48 size is used, swapped for horizontal.
            if ( orientation == javax.swing.SwingConstants.VERTICAL )
            {
                return new Dimension( 16, 48 );
            }
            else
            {
                return new Dimension( 48, 16 );
            }
        }
    }

    @Override
    public Dimension getPreferredSize()
    {
        // Preferred size equals the minimum, so layouts that honour preferred sizes keep the
        // slider at its smallest.
        return getMinimumSize();
    }


    /**
     * Thumbs are squares whose side is the cross-axis size. Vertically, lowerThumb's y comes from
     * the clamped range maximum, and upperThumb's y is one side plus the pixel of the clamped
     * minimum, so higher values sit nearer the top. Horizontally, upperThumb's x comes from the
     * minimum, and lowerThumb's x is one side plus the pixel of the maximum.
     */
    public final void layoutThumbs()
    {
        int h, w;
        int ln, lnp;
        if ( orientation == javax.swing.SwingConstants.VERTICAL )
        {
            h = w = getSize().width;
            lnp = valueToPixel( getStartValue() );
            // A zero model span would make valueToPixel divide by zero, so in that case the second
            // thumb is pushed out by the full free length instead.
            if ( model.getMax() != model.getMin() )
            {
                ln = h + valueToPixel( getEndValue() );
            }
            else
            {
                ln = h + getThumbLength();
            }
            // Example: width 16, height 100, model 0 to 10, range 2 to 8 gives lnp = round(68 * 2
            // / 10) = 14 and ln = 16 + round(68 * 8 / 10) = 70. lowerThumb then covers y 14 to 30
            // and upperThumb y 70 to 86.
            lowerThumb.setBounds( 0, lnp, w, h );
            upperThumb.setBounds( 0, ln, w, h );
        }
        else
        {
            w = h = getSize().height;
            ln = valueToPixel( getEndValue() );
            if ( model.getMax() != model.getMin() )
            {
                lnp = w + valueToPixel( getStartValue() );
            }
            else
            {
                lnp = w + getThumbLength();
            }
            // Example: height 20, width 200, model 0 to 10, range 2 to 8 gives ln = round(160 * 2
            // / 10) = 32 and lnp = 20 + round(160 * 8 / 10) = 148. upperThumb then covers x 32 to
            // 52 and lowerThumb x 148 to 168.
            lowerThumb.setBounds( lnp, 0, w, h );
            upperThumb.setBounds( ln, 0, w, h );
        }


        // These steps read the thumb rectangles just set, so they must follow the thumb placement
        // above.
        if ( orientation == javax.swing.SwingConstants.VERTICAL )
        {
            Dimension size = getSize();
            // New rect for the track
            trackRect.setBounds( 0,
                    upperThumb.height, size.width,
                    size.height - upperThumb.height
                            - lowerThumb.height );
            // New rectangle for the gap.
            gapRect.setBounds( 0, lowerThumb.y + lowerThumb.height,
                    size.width,
                    upperThumb.y - lowerThumb.y - lowerThumb.height );
            // Taking the min and max keeps the span height non-negative even if the thumbs cross.
            // In the vertical example above, the span is y 30 with height 40.
            int lo = Math.min( lowerThumb.y + lowerThumb.height, upperThumb.y );
            int hi = Math.max(
                    lowerThumb.y + lowerThumb.height, upperThumb.y );
            // New rectangle for the range position indicator.
            rangeRect.setBounds( 0, lo, size.width, hi - lo );
        }
        else
        {
            Dimension size = getSize();
            // New rect for the track
            trackRect.setBounds( upperThumb.width, 0, size.width
                    - upperThumb.width - lowerThumb.width, size.height );
            // New rectangle for the gap.
            gapRect.setBounds( upperThumb.x + upperThumb.width, 0,
                    lowerThumb.x - upperThumb.x - upperThumb.width,
                    size.height );
            // In the horizontal example above, this gives x 52 and width 96.
            int lo = Math.min( upperThumb.x + upperThumb.width, lowerThumb.x );
            int hi = Math.max(
                    upperThumb.x + upperThumb.width, lowerThumb.x );
            // New rectangle for the range position indicator.
            rangeRect.setBounds( lo, 0, hi - lo, size.height );
        }
    }

    /**
     * Returns model.getRangeMax() limited by model.getMax().
     */
    private double getStartValue()
    {
        // The comparison flips when the model is inverted, so the value is held on the max side in
        // either direction.
        if ( ( ! model.isInverted() && model.getRangeMax() > model.getMax() ) || ( model.isInverted() && model.getRangeMax() < model.getMax() ) )
        {
            return model.getMax();
        }
        return model.getRangeMax();
    }

    /**
     * Returns model.getRangeMin() limited by model.getMin().
     */
    private double getEndValue()
    {
        // Mirrors getStartValue: the minimum end is held on the min side, with the test reversed
        // for inverted models.
        if ( ( ! model.isInverted() && model.getRangeMin() < model.getMin() ) || ( model.isInverted() && model.getRangeMin() > model.getMin() ) )
        {
            return model.getMin();
        }
        return model.getRangeMin();
    }

    /**
     * Maps a model value to an offset along the free length, which is the size minus two thumb
     * sides. Vertically it counts from the top, so max maps to 0 and min to the full free length;
     * horizontally it counts from the left, so min maps to 0. Example: width 200, height 20, model
     * 0 to 10, value 5 gives round(160 * 5 / 10) = 80.
     */
    private int valueToPixel( double value )
    {
        if ( orientation == javax.swing.SwingConstants.VERTICAL )
        {
            // Example: height 100 and width 16 give an offset of 68; in a 0 to 10 model, value 10
            // maps to 0 and value 0 maps to 68.
            double offset = getHeight() - 2 * getWidth();
            final double ratio = ( model.getMax() - model.getMin() );
            return ( ( int ) Math.round( offset
                * ( ratio - ( value - model.getMin() ) )
                / ( ( model.getMax() - model.getMin() ) ) ) );
        }
        else
        {
            double offset = getWidth() - 2 * getHeight();
            return ( ( int ) Math.round( offset
                * ( value - model.getMin() )
                / ( ( model.getMax() - model.getMin() ) ) ) );
        }
    }

    /**
     * Gives the length available for moving the thumbs, without the two thumbs.
     */
    @Override
    public final int getThumbLength()
    {
        // Here h holds the width and w the height. The result equals valueToPixel's offset, e.g.
        // 100 - 2 * 16 = 68 for a vertical slider 16 wide, and it is negative when the component
        // is shorter than two thumbs.
        final int w, h;
        h = getSize().width;
        w = getSize().height;
        if ( orientation == javax.swing.SwingConstants.VERTICAL )
        {
            return w - 2 * h;
        }
        else
        {
            return h - 2 * w;
        }
    }

    /**
     * Returns this slider as a component.
     *
     * @return this slider.
     */
    @Override
    public final Component getComponent()
    {
        return this;
    }

    /**
     * Return The Upper Thumb Rectangle
     *
     * @return The Upper Thumb Rectangle
     */
    public final Rectangle getUpperThumbRect()
    {
        // Same object that getTrackBounds returns.
        return upperThumb;
    }

    /**
     * Return The Lower Thumb Rectangle
     *
     * @return The Lower Thumb Rectangle
     */
    public final Rectangle getLowerThumbRect()
    {
        // Same object that getThumbBounds returns.
        return lowerThumb;
    }
}
