package fr.fentefen.lefigarov3.ui.fragments.helpers;

/**
 * A page that reports its view when it becomes the one shown.
 */
public interface StatsSender {

    void sendStat();
}
