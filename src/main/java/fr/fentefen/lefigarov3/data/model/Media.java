package fr.fentefen.lefigarov3.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;

import fr.fentefen.lefigarov3.data.model.audience.Audience;
import fr.fentefen.lefigarov3.data.model.helper.ArticleTextParser;

/**
 * A media embedded in an article's text by a MEDIAREF tag with its local id: a picture, quote,
 * video, poll, quiz, audience figures or HTML block, by its type.
 */
public class Media {
    private String localid;
    private String type;
    private String title;
    private String legende;
    private String credit;
    private String codemedia;
    @SerializedName("image_orig")
    private String imageOrig;
    @SerializedName("quiz_id")
    private String quizId;
    @SerializedName("video_id")
    private String videoId;
    @SerializedName("video_type")
    private String videoType;
    @SerializedName("video_image")
    private String videoImage;
    @SerializedName("qcm_data")
    private QCMData qcmData;
    private Audience audience;

    /** The kind of piece this media makes in the article text; unknown types are NOT_RECOGNIZED. */
    public ArticleTextParser.Piece.TYPE getPieceType() {
        try {
            return ArticleTextParser.Piece.TYPE.valueOf(type.toUpperCase(Locale.ROOT));
        } catch (RuntimeException e) {
            return ArticleTextParser.Piece.TYPE.NOT_RECOGNIZED;
        }
    }

    /** The video player the media needs; unknown players are NOT_RECOGNIZED. */
    public ArticleTextParser.Piece.VIDEO_TYPE getVideoType() {
        try {
            return ArticleTextParser.Piece.VIDEO_TYPE.valueOf(videoType.toUpperCase(Locale.ROOT));
        } catch (RuntimeException e) {
            return ArticleTextParser.Piece.VIDEO_TYPE.NOT_RECOGNIZED;
        }
    }

    public String getLocalid() {
        return localid;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getLegende() {
        return legende;
    }

    public String getCredit() {
        return credit;
    }

    public String getCodemedia() {
        return codemedia;
    }

    public String getImageOrig() {
        return imageOrig;
    }

    public String getQuizId() {
        return quizId;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoImage() {
        return videoImage;
    }

    public QCMData getQcmData() {
        return qcmData;
    }

    public Audience getAudience() {
        return audience;
    }
}
