/*
 * handles reports whether a source can be decoded with the given options, and decode produces a
 * Resource for a width and height.
 */
package app.image.core;

import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;

public interface ResourceDecoder {
    Resource decode(Object source, int width, int height, Options options) throws IOException;

    boolean handles(Object source, Options options) throws IOException;
}
