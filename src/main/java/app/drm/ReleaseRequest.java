// Library internal that only RunnableTask kind 21 uses, declared as far as it does.
package app.drm;

import java.util.ArrayList;

public final class ReleaseRequest {
    /**
     * Each request creates its own Owner, whose requests list starts empty; done starts false.
     */
    public final Owner owner = new Owner();
    public ReleaseListener listener;
    public Object key;
    public boolean done;

    public static final class Owner {
        public final ArrayList<ReleaseRequest> requests = new ArrayList<>();
    }
}
