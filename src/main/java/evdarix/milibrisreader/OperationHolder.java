package evdarix.milibrisreader;

import androidx.fragment.app.SpecialEffectsController;

/** A fragment operation waiting for its special effects to run. */
public final class OperationHolder {
    public final SpecialEffectsController.Operation operation;

    public OperationHolder(SpecialEffectsController.Operation operation) {
        this.operation = operation;
    }
}
