// Stand-in for GeckoLib's AnimationController (outside code, not rebuilt): only what the mod calls.
package software.bernie.geckolib.core.animation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.PlayState;

/**
 * Keeps its name, transition length, handler, the animation last set, its speed and reset/finished
 * flags. No time passes: handleAnimationState runs the handler once and records what it chose.
 */
public class AnimationController<T extends GeoAnimatable> {
    protected final T animatable;
    protected final String name;
    protected final int transitionLength;
    protected final AnimationStateHandler<T> stateHandler;
    private RawAnimation currentRawAnimation;
    private double animationSpeed = 1.0D;
    private boolean needsReset;
    private boolean finished;
    private int resetCount;
    private PlayState lastPlayState;

    public AnimationController(T animatable, String name, int transitionTickTime, AnimationStateHandler<T> stateHandler) {
        this.animatable = animatable;
        this.name = name;
        this.transitionLength = transitionTickTime;
        this.stateHandler = stateHandler;
    }

    public String getName() {
        return name;
    }

    public T getAnimatable() {
        return animatable;
    }

    public int getTransitionLength() {
        return transitionLength;
    }

    /**
     * Switches to the animation unless it is already current; after forceAnimationReset it always
     * restarts. A restart clears the finished flag.
     */
    public void setAnimation(RawAnimation animation) {
        if (animation == null) {
            currentRawAnimation = null;
            return;
        }
        if (needsReset || !animation.equals(currentRawAnimation)) {
            currentRawAnimation = animation;
            finished = false;
            needsReset = false;
        }
    }

    public RawAnimation getCurrentRawAnimation() {
        return currentRawAnimation;
    }

    /**
     * Name of the stage playing now (the first stage: no time passes here), or null.
     */
    public String getCurrentAnimationName() {
        if (currentRawAnimation == null || currentRawAnimation.getAnimationStages().isEmpty()) {
            return null;
        }
        return currentRawAnimation.getAnimationStages().get(0).animationName();
    }

    public void forceAnimationReset() {
        needsReset = true;
        finished = false;
        resetCount++;
    }

    public int getResetCount() {
        return resetCount;
    }

    public boolean hasAnimationFinished() {
        return finished;
    }

    /**
     * Marks the current play-once animation as run to its end (no clock runs in the stand-in).
     */
    public void setAnimationFinished(boolean finished) {
        this.finished = finished;
    }

    public void setAnimationSpeed(double speed) {
        this.animationSpeed = speed;
    }

    public double getAnimationSpeed() {
        return animationSpeed;
    }

    /**
     * Runs the handler for one frame with this controller attached to the state.
     */
    public PlayState handleAnimationState(AnimationState<T> state) {
        state.withController(this);
        lastPlayState = stateHandler.handle(state);
        return lastPlayState;
    }

    public PlayState getLastPlayState() {
        return lastPlayState;
    }

    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }
}
