package queue;

import app.shared.LinkAction;

/**
 * Base of the placements of a song in the queue (MoveTo, InsertAt).
 */
public abstract class MoveTarget extends LinkAction {
}
