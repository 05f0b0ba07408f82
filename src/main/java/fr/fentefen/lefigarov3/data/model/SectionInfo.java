package fr.fentefen.lefigarov3.data.model;

/**
 * Download state of a section, kept in memory: when it was last downloaded, and for the news
 * section how many new articles arrived, when, and the time from which to ask for the next ones.
 */
public class SectionInfo {

    private long lastSectionDownloadTime;
    private long lastNewsDownloadTime;
    private long lastNewsDownloadedTimeNeededToDownload;
    private int numberOfNews;

    public long getLastSectionDownloadTime() {
        return lastSectionDownloadTime;
    }

    public void setLastSectionDownloadTime(long lastSectionDownloadTime) {
        this.lastSectionDownloadTime = lastSectionDownloadTime;
    }

    public long getLastNewsDownloadTime() {
        return lastNewsDownloadTime;
    }

    public void setLastNewsDownloadTime(long lastNewsDownloadTime) {
        this.lastNewsDownloadTime = lastNewsDownloadTime;
    }

    /**
     * Publication time of the newest news downloaded; the next download asks for news after it.
     */
    public long getLastNewsDownloadedTimeNeededToDownload() {
        return lastNewsDownloadedTimeNeededToDownload;
    }

    public void setLastNewsDownloadedTimeNeededToDownload(long time) {
        this.lastNewsDownloadedTimeNeededToDownload = time;
    }

    /** The reader has seen the new news: the next download asks for news from now on. */
    public void setLastNewsDownloadedTimeNeededToDownload() {
        this.lastNewsDownloadedTimeNeededToDownload = System.currentTimeMillis();
    }

    public int getNumberOfNews() {
        return numberOfNews;
    }

    public void setNumberOfNews(int numberOfNews) {
        this.numberOfNews = numberOfNews;
    }
}
