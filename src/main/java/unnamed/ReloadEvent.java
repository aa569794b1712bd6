package unnamed;

/** Posted on the event bus to ask the screen that shows the home native ad to load a fresh one. */
public class ReloadEvent {
}
