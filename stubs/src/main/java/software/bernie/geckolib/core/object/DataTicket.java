// Stand-in for GeckoLib's DataTicket (outside code, not rebuilt): only what the mod calls.
package software.bernie.geckolib.core.object;

/**
 * A typed key for data attached to an AnimationState.
 */
public class DataTicket<D> {
    private final String id;
    private final Class<? extends D> objectType;

    public DataTicket(String id, Class<? extends D> objectType) {
        this.id = id;
        this.objectType = objectType;
    }

    public String id() {
        return id;
    }

    public Class<? extends D> objectType() {
        return objectType;
    }

    @Override
    public String toString() {
        return "DataTicket{" + id + "}";
    }
}
