/*
 * Routes clicks on a comment row to its CommentsFragment, which it reaches by casting the
 * adapter's data field, so that field must hold a CommentsFragment or the cast throws. Action 0
 * opens the comment editor for the bound comment. Any other action value sends an analytics event,
 * stores the comment's id as the reported one and reveals the signal background if the fragment
 * still has a view.
 */
package evdarix.milibrisreader;

import android.view.View;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.Comment;

public final class CommentClickListener implements View.OnClickListener
{
    public final int clickAction;

    public final MixedItemAdapter adapter;

    public final Comment comment;

    /**
     * The third argument picks the branch in onClick: 0 edits, any other value reports.
     */
    public CommentClickListener( MixedItemAdapter adapter, Comment comment,
            int i )
    {
        clickAction = i;
          this.adapter = adapter;
          this.comment = comment;
    }

    public final void onClick( View view )
    {
        switch ( clickAction )
        {
            case 0:
                CommentsFragment fragment;
                fragment =  ( (CommentsFragment)( adapter.data ) );

                DateFormatter dateFormat = CommentsFragment.DATE_FORMAT;
                fragment.openCommentEditor(comment);
                break;
            default:
                CommentsFragment signalFragment;
                signalFragment =  ( (CommentsFragment)( adapter.data ) );

                Analytics2.trackEvent( signalFragment.getActivity(), 20011, signalFragment.buildAnalyticsParams() );
                signalFragment.reportedCommentId = comment.getId();

                if (signalFragment.getView() != null)
                    signalFragment.getView().findViewById(R.id.comment_signal_background).setVisibility(View.VISIBLE);
                break;
        }
    }
}
