/*
 * Chains several Transformation steps into one. transform feeds each step the previous step's
 * output, and updateDiskCacheKey lets every step write into one digest in the same order, so the
 * combined key depends on the sequence.
 */
package app.image.core;

import android.content.Context;

import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collection;

public class MultiTransformation implements Transformation {
    private final Collection<Transformation> transformations;

    public MultiTransformation(Transformation... transformationArr) {
        // An empty array is rejected. Arrays.asList wraps the given array without copying it, so
        // later writes to that array show through.
        if (transformationArr.length != 0) {
            this.transformations = Arrays.asList(transformationArr);
            return;
        }
        throw new IllegalArgumentException("MultiTransformation must contain at least one Transformation");
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        for (Transformation transformation : this.transformations) {
            transformation.updateDiskCacheKey(messageDigest);
        }
    }

    @Override
    public Resource transform(Context context, Resource resource, int width, int height) {
        // The caller's resource is never recycled here. Only intermediates made by earlier steps
        // are, once a later step returns something different.
        Resource current = resource;
        for (Transformation transformation : this.transformations) {
            Resource transformed = transformation.transform(context, current, width, height);
            // Recycle intermediate results that are neither the input nor the new output.
            if (!(current == null || current.equals(resource) || current.equals(transformed))) {
                current.recycle();
            }
            current = transformed;
        }
        return current;
    }

    /**
     * Two chains are equal only when they hold equal steps in the same order, as List.equals
     * requires.
     */
    public boolean equals(Object obj) {
        if (obj instanceof MultiTransformation) {
            return this.transformations.equals(((MultiTransformation) obj).transformations);
        }
        return false;
    }

    public int hashCode() {
        return this.transformations.hashCode();
    }
}
