package com.bellemex.internal.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The audio and video clips an ad response carries.
 */
public class AdContentObject {

    private final List<AudioObject> audios;
    private final List<VideoObject> videos;

    public AdContentObject(List<AudioObject> audios, List<VideoObject> videos) {
        this.audios = audios != null ? audios : new ArrayList<AudioObject>();
        this.videos = videos != null ? videos : new ArrayList<VideoObject>();
    }

    public void addAudio(AudioObject audio) {
        audios.add(audio);
    }

    public void addVideo(VideoObject video) {
        videos.add(video);
    }

    public List<AudioObject> getAudios() {
        return audios;
    }

    public List<VideoObject> getVideos() {
        return videos;
    }

    public boolean hasAudio() {
        return !audios.isEmpty();
    }

    public boolean hasVideo() {
        return !videos.isEmpty();
    }
}
