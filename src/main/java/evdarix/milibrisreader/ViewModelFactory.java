package evdarix.milibrisreader;

/**
 * Creates the view model a screen asks for; implementations decide from their own arguments which
 * model to build.
 */
public interface ViewModelFactory extends androidx.lifecycle.ViewModelProvider.Factory {
    androidx.lifecycle.ViewModel create(Class modelClass);
}
