/*
 * Creates a media renderer by reflection from the class name passed to invoke, through
 * ComponentFactory.create with a fixed list of typed constructor arguments. Type 0 accepts only
 * AudioRenderer and passes the handler, the listener and an empty AudioProcessor array. Any other
 * type accepts only AbstractReaderComponent and passes 5000L, the handler, the listener and 50. An
 * unsupported class is logged and gives null, while a class that cannot be found rethrows
 * ClassNotFoundException unchecked.
 */
package evdarix.milibrisreader;

import android.os.Handler;
import android.util.Log;

import androidx.media3.exoplayer.Renderer;

public final class RendererProvider implements SingleArgFunction {
    public final int type;
    public final Handler handler;
    public final RenderEventListener eventListener;

    public RendererProvider(ComponentFactory componentFactory, Handler handler, RenderEventListener eventListener, int type) {
        super();
        this.type = type;
        this.handler = handler;
        this.eventListener = eventListener;
    }

    // Type 0 provides audio renderers, any other type video renderers.
    @Override
    public Object invoke(Object obj) {
        try {
            final Handler handler = this.handler;
            final RenderEventListener eventListener = this.eventListener;

            Renderer renderer = null;

            switch(this.type) {
                case 0: {
                    // obj must be a String class name; any other type fails with a
                    // ClassCastException, which is rethrown as it is.
                    Class renderClass = Class.forName(((String)obj));

                    // Uses exact class equality, so a subclass of AudioRenderer is rejected as
                    // well.
                    if(renderClass.equals(AudioRenderer.class)) {
                        renderer = (Renderer)ComponentFactory.create(
                                renderClass,
                                new Pair2[]{new Pair2(ClassRef.of(Handler.class), handler), new Pair2(ClassRef.of(RenderEventListener.class), eventListener), new Pair2(ClassRef.of(new AudioProcessor[0].getClass()), new AudioProcessor[0])});
                    }
                    else {
                        Log.w("AudioRenderProvider", "Unsupported audio Renderer class " + ((Object)renderClass));
                    }

                    return renderer;
                }
                default: {
                    Class renderClass = Class.forName(((String)obj));

                    if(renderClass.equals(AbstractReaderComponent.class)) {
                        renderer = ((Renderer)ComponentFactory.create(
                                renderClass,
                                new Pair2[]{new Pair2(ClassRef.of(Long.TYPE), 5000L),
                                        new Pair2(ClassRef.of(Handler.class), handler),
                                        new Pair2(ClassRef.of(RenderEventListener.class), eventListener),
                                        new Pair2(ClassRef.of(Integer.TYPE), 50)}));
                    }
                    else {
                        Log.w("VideoRenderProvider", "Unsupported video Renderer class " + ((Object)renderClass));
                    }

                    return renderer;
                }
            }
        } catch (Throwable thrown) {
            // Every failure from reflection leaves invoke unwrapped, even though invoke declares
            // no checked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions such as ClassNotFoundException unchanged.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the unchecked cast lets a checked
        // Throwable pass the compiler; the method never returns normally.
        throw (T) thrown;
    }
}
