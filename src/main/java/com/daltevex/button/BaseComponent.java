/*
 * Abstract common supertype of the caption, header and label buttons; it adds no members to
 * JComponentBase.
 */
package com.daltevex.button;

import com.daltevex.component.JComponentBase;

public abstract class BaseComponent extends JComponentBase {
}
