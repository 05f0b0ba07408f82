package evdarix.milibrisreader;

import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;

import java.util.List;

/** Turns the components a registrar declares into the list the component runtime registers. */
public interface ComponentProcessor extends ComponentRegistrarProcessor {
    @Override
    List processRegistrar(ComponentRegistrar componentRegistrar);
}
