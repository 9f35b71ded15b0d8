/*
 * Holds the optional parts of a layer transform as a content source: anchor point, position (whole
 * or split into x and y), scale, rotation, opacity and skew. createContent always returns null, so
 * a transform never adds drawable content of its own.
 */
package app.lottie.animatable;

import app.lottie.content.ContentElement;
import app.lottie.layer.DrawLayer;
import app.lottie.model.ContentSource;
import app.media.MultiRoleAdapter;

import com.airbnb.lottie.j;
import com.airbnb.lottie.z;

public final class AnimatableTransform implements ContentSource
{
    public final MultiRoleAdapter anchorPoint;
    /**
     * Starts false in every constructor path.
     */
    public boolean disposed;
    public final SingleKeyframeFactory opacity;
    public final AnimatableValue position;
    public final AnimatableValueFactory positionX;
    public final SingleKeyframeFactory positionY;
    public final AnimatableValueFactory scale;
    public final SingleKeyframeFactory rotation;
    public final SingleKeyframeFactory skew;
    public final SingleKeyframeFactory skewAngle;

    public AnimatableTransform() {
        // The no-argument form leaves every part null, so users must null-check each field.
        this(null, null, null, null, null, null, null, null, null);
    }

    public AnimatableTransform(final MultiRoleAdapter anchorPoint, final AnimatableValue position, final AnimatableValueFactory positionX, final SingleKeyframeFactory positionY, final AnimatableValueFactory scale, final SingleKeyframeFactory rotation, final SingleKeyframeFactory opacity, final SingleKeyframeFactory skew, final SingleKeyframeFactory skewAngle) {
        this.disposed = false;
        this.anchorPoint = anchorPoint;
        this.position = position;
        this.positionX = positionX;
        this.positionY = positionY;
        this.scale = scale;
        this.rotation = rotation;
        this.opacity = opacity;
        this.skew = skew;
        this.skewAngle = skewAngle;
    }

    @Override
    public final ContentElement createContent(final z drawable, final j composition, final DrawLayer layer) {
        return null;
    }
}
