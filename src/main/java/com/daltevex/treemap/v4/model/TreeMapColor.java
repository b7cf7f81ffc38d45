/*
 * Hands out colors from a fixed palette and remembers which key got which color. Each distinct
 * key, null included, takes the next slot in order of first request, and the same key always maps
 * to the same color. Leaf, fade-out and keyword colors are constants.
 */
package com.daltevex.treemap.v4.model;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/**
 * Color handling in a TreeMap.
 */
public class TreeMapColor {

    private final Color leafColor = new Color(180, 190, 180);
    private final Color fadeOutColor = Color.white;
    private final Color keyWordColor = Color.white;

    private final List<Color>          mixColorPallet = new ArrayList<Color>();
    private final List<String>         keys           = new ArrayList<String>();

    public TreeMapColor()
    {
        mixColorPallet.add(Color.YELLOW);
        mixColorPallet.add(Color.ORANGE);
        mixColorPallet.add(Color.RED);
        mixColorPallet.add(Color.CYAN);
        mixColorPallet.add(Color.MAGENTA);
        mixColorPallet.add(Color.PINK);
        mixColorPallet.add(Color.GREEN);
        mixColorPallet.add(Color.BLUE);
        int i;
        for(i = 0; i < 5; ++i)
        {
            // The two loops add 20 generated colors, for 29 in all with the 8 named ones and
            // white. Every component stays within 0 to 255; for example i = 4 gives (200, 255, 51)
            // and (4, 51, 4).
            mixColorPallet.add(new Color(50 * i, 255, 255 / (i + 1)));
            mixColorPallet.add(new Color(i, 255 / (i + 1), i));
        }
        for(i = 0; i < 5; ++i)
        {
            mixColorPallet.add(new Color(50 * i, 255 / (i + 1), 0));
            mixColorPallet.add(new Color(i, i, 255 / (i + 1)));
        }

        mixColorPallet.add(Color.WHITE);

    }

    public Color getKeyWordColor() {
        return keyWordColor;
    }

    public Color getFadeOutColor() {
        return fadeOutColor;
    }

    public java.awt.Color getLeafColor()
    {
        return leafColor;
    }

    public Color getColorPallet(String key)
    {
        int modulo = -1;
        if (keys.isEmpty())
        {
            // The first key ever requested takes slot 0.
            keys.add(key);
            modulo = 0;
        }
        else
        {
            // String modulo to find color
            for (int i = 0; i < keys.size(); i++)
            {
                Object existing = keys.get(i);
                // Keys are compared with equals, and a null key matches only null. A key is added
                // only when it is not found, so each key appears once.
                if ((existing == null && key == null) || (existing != null && existing.equals(key)))
                {
                    modulo = i;
                }
            }
        }
        if (modulo < 0)
        {
            keys.add(key);
            modulo = (keys.size() - 1);
        }
        // Slots beyond the palette wrap around: the 30th distinct key has slot 29, and 29 % 29 = 0
        // gives yellow again.
        return mixColorPallet.get(modulo % mixColorPallet.size());
    }
}
