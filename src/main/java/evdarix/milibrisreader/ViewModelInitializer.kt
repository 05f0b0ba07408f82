package evdarix.milibrisreader

import io.fenmelio.appconsent.ui.web.AppconsentWebActivity

/**
 * Gives the consent activity its view model, kept across configuration changes (variant 0).
 */
internal class ViewModelInitializer(
    private val activity: AppconsentWebActivity,
    private val variant: Int,
) : () -> AppconsentWebViewModel {
    override fun invoke(): AppconsentWebViewModel = LoaderCallback(activity, variant).invoke() as AppconsentWebViewModel
}
