package evdarix.milibrisreader;

/** A rubric row of the summary: its title, whether it is selected and what a click does. */
public final class ViewHolderData extends BaseModel {
    public final String rubricTitle;
    public boolean selected;
    public VoidCallback onRubricClick;

    public ViewHolderData(String rubricTitle) {
        super(1);
        this.rubricTitle = rubricTitle;
    }
}
