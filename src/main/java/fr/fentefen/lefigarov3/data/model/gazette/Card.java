package fr.fentefen.lefigarov3.data.model.gazette;

/**
 * A card of a gazette story in the earlier card model: title, subtitle and media, each with the
 * animation it plays, the article or section it links to, and the card on its back (verso).
 */
public class Card {
    private Text title;
    private Text subtitle;
    private Media media;
    private Card verso;
    private String relatedArticleUrl;
    private String relatedSection;
    private String relatedLabel;

    public Text getTitle() {
        return title;
    }

    public Text getSubtitle() {
        return subtitle;
    }

    public Media getMedia() {
        return media;
    }

    public Card getVerso() {
        return verso;
    }

    public String getRelatedArticleUrl() {
        return relatedArticleUrl;
    }

    public String getRelatedSection() {
        return relatedSection;
    }

    public String getRelatedLabel() {
        return relatedLabel;
    }

    /** A text of the card, its look and its animation. */
    public static class Text {
        private String label;
        private SkinTitleType skinType = SkinTitleType.DEFAULT;
        private AnimationType animationType = AnimationType.NO_ANIMATION;

        public String getLabel() {
            return label;
        }

        public SkinTitleType getSkinType() {
            return skinType;
        }

        public AnimationType getAnimationType() {
            return animationType;
        }
    }

    /** The image of the card, its credit, focus point and animation. */
    public static class Media {
        private String url;
        private String credit;
        private FocusPoint focusPoint;
        private AnimationType animationType = AnimationType.NO_ANIMATION;

        public String getUrl() {
            return url;
        }

        public String getCredit() {
            return credit;
        }

        public FocusPoint getFocusPoint() {
            return focusPoint;
        }

        public AnimationType getAnimationType() {
            return animationType;
        }
    }

    /** Point of the image kept in view when it is cropped, as fractions of its size. */
    public static class FocusPoint {
        private float x;
        private float y;

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }
    }
}
