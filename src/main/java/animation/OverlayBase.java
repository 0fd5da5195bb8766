package animation;

/** The common type of PrimaryOverlay and SecondaryOverlay; it carries no behaviour. */
public abstract class OverlayBase {}
