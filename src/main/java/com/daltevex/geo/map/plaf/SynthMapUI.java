/*
 * Inherits BasicMapUI's painting unchanged and adds no behavior.
 */
package com.daltevex.geo.map.plaf;

public class SynthMapUI extends BasicMapUI {

}
