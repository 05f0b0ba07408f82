/*
 * Groups three static helpers: building the rate-me feedback popup inside a given view, sniffing
 * the start of a media input for an MP4 file type box with an accepted brand, and recording a
 * rate-me vote in shared preferences. The popup builder picks its header and string arrays by a
 * flag and hands each generated item its index. The MP4 check only peeks at the input and walks
 * box headers until a file type box, a fragment box or the end of the search window decides the
 * result. The vote recorder increments a stored counter and notifies content observers.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fr.fentefen.lefigarov3.R;

public abstract class RateMeHelper
{

    public static boolean hasPendingVote;
    public static boolean hasRated;
    public static boolean hasShownDialog;
    /** Whether delayElapsed was computed in this process. */
    public static boolean initialized;
    /** Whether five days passed since the rate-me card was last seen, as first read. */
    public static boolean delayElapsed;
    /**
     * The brand list that isCompatibleMp4 compares against; only its first 29 entries are ever
     * checked.
     */
    public static final int knownBrands[] = Mp4Utils.knownBoxTypes;

    /**
     * When flag is true the neutral header, options and mail subjects are used; otherwise the
     * not-happy ones are. The popup background is made visible, and one item is inflated per
     * option string.
     */
    public static void showRateMePopup(View view, boolean flag, HomeSectionFragment homesectionfragment)
    {
        int i;
        int optionsArray;
        int subjectsArray;
        view.findViewById(R.id.rate_me_pop_up_background).setVisibility(View.VISIBLE);
        if (flag)
        {
            i = R.string.hp_rate_me_neutral_header;
        } else
        {
            i = R.string.hp_rate_me_not_happy_header;
        }
        if (flag)
        {
            optionsArray = R.array.hp_rate_me_neutral_options;
        } else
        {
            optionsArray = R.array.hp_rate_me_not_happy_options;
        }
        if (flag)
        {
            subjectsArray = R.array.hp_rate_me_neutral_mail_subjects;
        } else
        {
            subjectsArray = R.array.hp_rate_me_not_happy_mail_subjects;
        }
        ((TextView)view.findViewById(R.id.rate_me_pop_up_header)).setText(i);
        ViewGroup viewgroup = (ViewGroup)view.findViewById(R.id.rate_me_pop_up_items);
        // Clears items from an earlier showing, so that reopening the popup does not stack
        // duplicate items.
        viewgroup.removeAllViews();
        LayoutInflater layoutinflater = LayoutInflater.from(view.getContext());
        String as[] = view.getResources().getStringArray(optionsArray);
        int j = as.length;
        for (int k = 0; k < j; k++)
        {
            String s = as[k];
            View view1 = layoutinflater.inflate(R.layout.view_rate_me_single_feedback_item, viewgroup, false);
            ((TextView)view1.findViewById(R.id.text)).setText(s);
            // Each listener gets the subjects array resource and the item index k, so the tapped
            // option can be matched to the mail subject at the same position.
            view1.findViewById(R.id.clickable).setOnClickListener(new FeedbackItemClickListener(view, subjectsArray, k, homesectionfragment, flag));
            viewgroup.addView(view1);
        }

        view.findViewById(R.id.rate_me_pop_up_close).setOnClickListener(new RateMePopupClickListener(view, 3));
    }

    /**
     * Returns true only when a file type box with an accepted brand was read and the presence of a
     * moof or mvex box matches flag. flag1 additionally accepts the heic brand.
     */
    public static boolean isCompatibleMp4(MediaInput input, boolean flag, boolean flag1)
    {
        long l = input.getLength();
        // j is the sign of length compared with -1, so j is 0 only for an unknown length of -1. A
        // known length of 1000 gives a search length of 1000, and an unknown length gives 4096.
        int j = l < -1L ? -1 : l == -1L ? 0 : 1;
        // at most 4096 bytes are searched unless a moov box extends the range
        int searchLength = (int)(j != 0 && l <= 4096L ? l : 4096L);
        ByteReader bytereader = new ByteReader(64);
        int i2 = 0;
        int i = 0;
        boolean fragmented;
        while (true)
        {
            if (i2 < searchLength)
            {
                bytereader.reset(8);
                // If the next 8 header bytes cannot be peeked, the scan stops and the file counts
                // as not fragmented.
                if (input.peekFully(bytereader.data, 0, 8, true))
                {
                    long l1 = bytereader.readUnsignedInt();
                    int k1 = bytereader.readInt();
                    int k;
                    // A 32-bit size of 1 means a 64-bit size follows in the next 8 bytes, which
                    // makes the header 16 bytes long.
                    if (l1 == 1L)
                    {
                        input.peekBytes(8, 8, bytereader.data);
                        bytereader.setLimit(16);
                        l1 = bytereader.readUnsignedLongToLong();
                        k = 16;
                    } else
                    {
                        // A size of 0 means the box runs to the end of the input. When the length
                        // is known, the size is the bytes left after the peek position plus the 8
                        // header bytes already read. With length 500 and peek position 108 this
                        // gives 400.
                        if (l1 == 0L)
                        {
                            long inputLength = input.getLength();
                            if (inputLength != -1L)
                            {
                                l1 = inputLength - input.getPeekPosition() + 8L;
                            }
                        }
                        k = 8;
                    }
                    long headerSize = k;
                    // A box cannot be smaller than its own header, so such a size rejects the
                    // input.
                    if (l1 < headerSize)
                    {
                        return false;
                    }
                    i2 += k;
                    // "moov"
                    if (k1 == 1836019574)
                    {
                        // For moov only the header is consumed, so its child boxes are scanned
                        // next. The window grows by the moov size, capped at the known input
                        // length.
                        searchLength += (int)l1;
                        if (j != 0 && searchLength > l)
                        {
                            searchLength = (int)l;
                        }
                        continue;
                    }
                    // "moof" or "mvex"
                    if (k1 == 1836019558 || k1 == 1836475768)
                    {
                        fragmented = true;
                        break;
                    }
                    // Only a box whose body ends inside the window is read or skipped. A box that
                    // crosses the window ends the scan as not fragmented.
                    if (i2 + l1 - headerSize < searchLength)
                    {
                        int bodySize = (int)(l1 - headerSize);
                        i2 += bodySize;
                        // "ftyp"
                        if (k1 == 1718909296)
                        {
                            // A file type body needs at least a major brand and a minor version,
                            // which is 8 bytes.
                            if (bodySize < 8)
                            {
                                return false;
                            }
                            bytereader.reset(bodySize);
                            input.peekBytes(0, bodySize, bytereader.data);
                            // Each 4-byte slot is one field; a 16-byte body gives 4 slots: the
                            // major brand, the minor version and two compatible brands.
                            int brandCount = bodySize / 4;
brands:
                            for (int n = 0; n < brandCount; n++)
                            {
                                // index 1 holds the minor version, not a brand
                                if (n != 1)
                                {
                                    int brand = bytereader.readInt();
                                    // "3gp" prefix, or "heic" when allowed
                                    if (brand >>> 8 != 3368816 && (brand != 1751476579 || !flag1))
                                    {
                                        int j1 = 0;
                                        while (true)
                                        {
                                            if (j1 >= 29)
                                            {
                                                continue brands;
                                            }
                                            if (knownBrands[j1] == brand)
                                            {
                                                break;
                                            }
                                            j1++;
                                        }
                                    }
                                    // A match sets i and leaves the brand loop; the brand was
                                    // either caught by the prefix or heic test or found among the
                                    // known brands.
                                    i = 1;
                                    break;
                                }
                                // Steps over the minor version so that the next read lands on the
                                // first compatible brand.
                                bytereader.skipBytes(4);
                            }
                            // A file type box without any accepted brand rejects the input at
                            // once, without scanning further.
                            if (i == 0)
                            {
                                return false;
                            }
                        } else
                        if (bodySize != 0)
                        {
                            // The body of any other box is skipped by moving the peek position, so
                            // the next pass reads the next header.
                            input.advancePeekPosition(bodySize);
                        }
                        continue;
                    }
                }
            }
            fragmented = false;
            break;
        }
        // For example, a file type box with an accepted brand followed by a moof box returns true
        // only when flag is true.
        return i != 0 && flag == fragmented;
    }

    /**
     * A null context is ignored. Otherwise the stored vote count, which starts at 0 when absent,
     * is incremented and saved along with the current time and a version name string. Observers of
     * a section URI are then notified.
     */
    public static void recordRateMeVote(Context context)
    {
        if (context != null)
        {
            SharedPreferences sharedpreferences = context.getSharedPreferences("fr.fentefen.lefigarov3.data", Context.MODE_PRIVATE);
            int i = 1 + sharedpreferences.getInt("fr.fentefen.lefigarov3.data.rate_me_vote_number", 0);
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putInt("fr.fentefen.lefigarov3.data.rate_me_vote_number", i);
            editor.putLong("fr.fentefen.lefigarov3.data.rate_me_vote_timestamp", System.currentTimeMillis());
            editor.putString("fr.fentefen.lefigarov3.data.rate_me_vote_build_version_name", "6.5.3");
            // apply writes the preferences asynchronously, and the in-memory values are updated at
            // once.
            editor.apply();
            context.getContentResolver().notifyChange(SectionColumns.buildSectionUri(74088L), null);
        }
    }
}
