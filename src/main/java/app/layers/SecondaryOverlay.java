/*
 * Final subclass of OverlayBase that adds no members of its own.
 */
package app.layers;

import animation.OverlayBase;

public final class SecondaryOverlay extends OverlayBase {}
