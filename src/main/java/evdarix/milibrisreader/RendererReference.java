package evdarix.milibrisreader;

import kotlin.jvm.functions.Function0;

/** Gives a reader page holder the renderer that draws its pages, when asked. */
public interface RendererReference extends Function0<Object> {
}
