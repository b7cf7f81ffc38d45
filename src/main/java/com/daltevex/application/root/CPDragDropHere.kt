/*
 * Builds a panel with a grey "Drag file here" heading above a dashed square icon, and turns a
 * separate target component into the place where files are dropped. The constructor lays out the
 * panel, then calls configure, which installs a TransferHandler on the target. That handler
 * accepts only drops that carry a Java file list, and it passes the list to each Listener in the
 * order the listeners were added.
 */
package com.daltevex.application.root

import java.awt.BasicStroke
import java.awt.BorderLayout
import java.awt.Color
import java.awt.Component
import java.awt.Font
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.RenderingHints
import java.awt.Shape
import java.awt.datatransfer.DataFlavor
import java.awt.datatransfer.UnsupportedFlavorException
import java.awt.font.FontRenderContext
import java.awt.font.TextLayout
import java.awt.geom.AffineTransform
import java.awt.geom.Point2D
import java.awt.geom.RoundRectangle2D
import java.io.File
import java.io.IOException
import java.util.ArrayList

import javax.swing.BorderFactory
import javax.swing.Icon
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.SwingConstants
import javax.swing.TransferHandler
import javax.swing.UIManager

import org.kamaeleo.component.CPComponent

class CPDragDropHere(target: JComponent) : CPComponent {

    override val nativeComponent: JComponent
        get() = panel

    val panel: JComponent
    private val content: JPanel

    interface Listener {
        fun filesDropped(files: Iterable<File>?)
    }

    private var listeners: MutableList<Listener> = ArrayList()

    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    fun configure(target: JComponent) {
        target.transferHandler = object : TransferHandler() {
            override fun canImport(supp: TransferSupport): Boolean {
                // Pastes and other non-drop transfers are refused, and so is any drop that does
                // not offer the file-list flavour.
                return if (!supp.isDrop) {
                    false
                } else supp.isDataFlavorSupported(DataFlavor.javaFileListFlavor)
            }

            override fun importData(support: TransferSupport): Boolean {
                // Checked again so that an unsuitable transfer is rejected before getTransferData
                // is called.
                if (!canImport(support)) {
                    return false
                }
                val t = support.transferable
                return try {
                    val files = t.getTransferData(DataFlavor.javaFileListFlavor)
                    val fileList: List<File> = files as List<File>
                    listeners.forEach {
                        it.filesDropped(fileList)
                    }
                    true
                } catch (e: UnsupportedFlavorException) {
                    false
                } catch (e: IOException) {
                    false
                }
            }
        }
    }

    fun addComponent(component: JComponent?) {
        this.content.add(component)
    }

    inner class DragHereIcon : Icon {
        private val size = 80
        /**
         * a is the outline stroke width and inset, b is the width of the gap lines, r is the
         * corner arc, and f is a quarter of the 80-pixel size, that is, 20.
         */
        private val a = 4f
        private val b = 8f
        private val r = 16
        private val f = size / 4
        private val font = Font("Monospace", Font.PLAIN, size)
        private val frc = FontRenderContext(null, true, true)
        private val s: Shape = TextLayout("\u21e9", font, frc).getOutline(null)
        private val linec = Color.GRAY

        override fun paintIcon(c: Component, g: Graphics, x: Int, y: Int) {
            // Drawing on a copy keeps the hint, translation and stroke changes out of the caller's
            // Graphics; the copy is released at the end.
            val g2 = g.create() as Graphics2D
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_ON)
            g2.translate(x, y)

            // Draw a rounded rectangle with a fat stroke.
            g2.stroke = BasicStroke(a)
            g2.paint = linec
            // With size 80 and a of 4, the rectangle spans 4 to 75 on each axis (width 71), which
            // keeps the thick stroke inside the icon.
            g2.draw(RoundRectangle2D.Float(a, a, size - 2 * a - 1, size - 2 * a - 1, r + 0f, r + 0f))

            // Break the outline into dashes by drawing grid lines in the background color.
            g2.stroke = BasicStroke(b)
            g2.color = UIManager.getColor("Panel.background")
            g2.drawLine(1 * f, 0 * f, 1 * f, 4 * f)
            g2.drawLine(2 * f, 0 * f, 2 * f, 4 * f)
            g2.drawLine(3 * f, 0 * f, 3 * f, 4 * f)
            g2.drawLine(0 * f, 1 * f, 4 * f, 1 * f)
            g2.drawLine(0 * f, 2 * f, 4 * f, 2 * f)
            g2.drawLine(0 * f, 3 * f, 4 * f, 3 * f)

            // Fill the text with color and move it to the center of the icon.
            g2.paint = linec
            // Here b is the glyph's bounding box and shadows the stroke-width field. Example:
            // bounds with x 2, y -60, width 50 and height 62 have their centre at (27, -29), so
            // the shape moves by (13, 69) to centre on (40, 40).
            val b = s.bounds
            val p = Point2D.Double(b.x + b.width / 2.0, b.y + b.height / 2.0)
            val toCenterAT = AffineTransform.getTranslateInstance(size / 2.0 - p.x, size / 2.0 - p.y)
            g2.fill(toCenterAT.createTransformedShape(s))
            g2.translate(-x, -y)
            g2.dispose()
        }

        override fun getIconWidth(): Int {
            return size
        }

        override fun getIconHeight(): Int {
            return size
        }
    }

    init {
        val imageLabel = JLabel(DragHereIcon())

        val topLabel = JLabel()

        topLabel.setText("<html>Drag <b>file</b> here")
        topLabel.verticalTextPosition = SwingConstants.BOTTOM
        topLabel.horizontalTextPosition = SwingConstants.CENTER
        topLabel.foreground = Color.GRAY
        topLabel.font = Font("Monospace", Font.PLAIN, 24)

        content = JPanel()
        content.layout = VerticalFlowLayout(0, 0, 0, 0, 15, null)
        content.add(topLabel)
        content.add(imageLabel)

        panel = JPanel(BorderLayout())
        panel.add(content, BorderLayout.CENTER)
        panel.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8))

        // Runs last, after content and panel exist, and replaces any transfer handler the target
        // already had.
        configure(target)
    }
}
