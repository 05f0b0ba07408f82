/*
 * Binds article rows to their views, with one holder shape per viewType: 0 drop-cap text, 1
 * full-height header, 2 half-height header, 3 half-width header, 4 header without image, 5
 * next-article link, 6 plain text, and 7 (also the else branch of bindModel) parent issue. At
 * construction, createBinding looks up every required child view once and keeps the result in
 * binding, whose concrete class depends on viewType. bindModel casts binding back to that class
 * and checks that the model class, and for headers the header type, matches. It then fills text,
 * loads images with Glide, wires click listeners and ends by calling applyDisplayMode.
 * refreshModel only reruns applyDisplayMode, so colours, text size, spacing and tap handling can
 * change without reloading content or images.
 */
package evdarix.milibrisreader

import android.content.res.ColorStateList
import android.text.Html
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group

import com.bumptech.glide.Glide
import com.evdarix.onereader.data.DisplayMode
import com.evdarix.onereader.feature.article.model.ArticleNativeHeaderModel
import com.evdarix.onereader.feature.article.model.ArticleNativeTextModel
import com.evdarix.onereader.feature.article.model.ArticleParentIssueModel
import com.evdarix.onereader.feature.article.model.NextArticleModel
import com.evdarix.onereader.feature.article.view.ArticleHeaderHalfHeightTextsView
import com.evdarix.onereader.feature.article.view.ArticleHeaderTextsView
import com.evdarix.onereader.feature.base.view.DropCapView
import com.evdarix.onereader.feature.base.view.OrTextView
import com.evdarix.onereader.utils.AppLogs
import com.evdarix.onereader.utils.hide
import com.evdarix.onereader.utils.show

import fr.fentefen.lefigarov3.R

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * viewType is fixed for the life of the holder and selects both the binding built at construction
 * and the branch taken in every later bind or refresh. A model that does not match it is logged,
 * and the bind sets no content on the views.
 */
class ArticleViewHolder(
    itemView: View,
    val viewType: Int,
) : ModelViewHolder(itemView) {

    /**
     * Computed in the property initializer, so a missing required view makes construction of the
     * holder fail instead of a later bind. It is typed as Any because each viewType yields a
     * different binding class. Every use casts it back, so each cast must agree with the
     * createBinding branch for the same viewType.
     */
    val binding: Any = createBinding(itemView, viewType)

    /**
     * In every branch except 6, binding is cast before the model is checked. A binding of the
     * wrong class therefore throws ClassCastException, while a model of the wrong class is only
     * logged.
     */
    override fun bindModel(displayModel: DisplayItem) {
        // This smart cast lets the branches use ArticleItemModel members; a DisplayItem of any
        // other type throws ClassCastException here.
        displayModel as ArticleItemModel
        when (viewType) {
            // drop cap native text
            0 -> {
                // Content is set first. applyDisplayMode branch 0 then applies line spacing, text
                // size, tap handling and colour and calls updateLayout. Selectability is read from
                // the model last, on every bind.
                val dropCap = binding as DropCapBinding
                if (displayModel !is ArticleNativeTextModel) {
                    AppLogs.d("cv8", "onModelBound: model wrong type $displayModel")
                } else {
                    (dropCap.dropCapText as DropCapView).setText(displayModel.content)
                    applyDisplayMode(displayModel)
                    val selectable = displayModel.isArticleTextSelectable
                    (dropCap.dropCapText as DropCapView).setTextIsSelectable(selectable)
                }
            }

            // full-height header
            1 -> {
                val header = binding as FullHeightHeaderBinding
                // Both the model class and its header type must match; an ArticleNativeHeaderModel
                // of another header kind is logged and skipped in the same way as a wrong class.
                if (displayModel is ArticleNativeHeaderModel && displayModel.type == HeaderType.FULL_HEIGHT_HEADER) {
                    val primeImage = header.primeImage as ImageView
                    val logoImage = header.logoImage as ImageView
                    // The prime image loads at high priority, with the full image kept in the disk
                    // cache. It is cropped around faces when the model enables that and
                    // centre-cropped otherwise. A null imageContent passes null as the source.
                    Glide.with(containerView.context)
                        .load(displayModel.imageContent?.url)
                        .priority(LoadPriority.HIGH)
                        .diskCacheStrategy(CacheStrategy.FULL_IMAGE)
                        .let {
                            if (displayModel.isFaceCropEnabled) {
                                it.transform(FaceCropTransform())
                            } else {
                                it.transform(CenterCropTransform())
                            }
                        }
                        .into(primeImage)

                    (header.headerTexts as ArticleHeaderHalfHeightTextsView).setModel(displayModel)
                    (header.root as FrameLayout).setOnClickListener(ArticleHeaderClickListener(displayModel, 0))

                    // Logo visibility is set both ways on every bind, so this holder keeps no
                    // visibility from an earlier bind.
                    if (displayModel.issueLogo != null) {
                        logoImage.show()
                        Glide.with(containerView.context)
                            .load(displayModel.issueLogo)
                            .into(logoImage)
                    } else {
                        logoImage.hide()
                    }

                    // applyDisplayMode branch 1 only repeats the type check and logs a mismatch,
                    // so for this header the call changes no view.
                    applyDisplayMode(displayModel)
                } else {
                    AppLogs.d("cv8", "onModelBound: model wrong type $displayModel")
                }
            }

            // half-height header
            2 -> {
                val header = binding as HalfHeightHeaderBinding
                if (displayModel is ArticleNativeHeaderModel && displayModel.type == HeaderType.HALF_HEIGHT_HEADER) {
                    // The "window" system service is cast to WindowManager to read the default
                    // display's height in pixels.
                    val dm = containerView.context.getSystemService("window") as WindowManager
                    val screenHeight = dm.defaultDisplay.height

                    // Half the screen height: 2400 px gives 1200.0f and a 1200 px image, while
                    // 2401 px gives 1200.5f, which toInt truncates to 1200.
                    val imageHeight: Float = screenHeight / 2.0f

                    // The prime image's existing layout params object is modified in place to hold
                    // that height; setLayoutParams is not called.
                    val lp = (header.primeImage as ImageView).layoutParams as ConstraintParams
                    lp.height = imageHeight.toInt()

                    Glide.with(containerView.context)
                        .load(displayModel.imageContent?.url)
                        .priority(LoadPriority.HIGH)
                        .diskCacheStrategy(CacheStrategy.FULL_IMAGE)
                        .let {
                            if (displayModel.isFaceCropEnabled) {
                                it.transform(FaceCropTransform())
                            } else {
                                it.transform(CenterCropTransform())
                            }
                        }
                        .into(header.primeImage as ImageView)

                    (header.headerTexts as ArticleHeaderHalfHeightTextsView).setModel(displayModel)
                    (header.root as ConstraintLayout).setOnClickListener(ArticleHeaderClickListener(displayModel, 1))
                    // Like branch 1, applyDisplayMode branch 2 only checks the type and logs, so
                    // no display setting is applied to this header.
                    applyDisplayMode(displayModel)
                } else {
                    AppLogs.d("cv8", "onModelBound: model wrong type $displayModel")
                }
            }

            // half-width header
            3 -> {
                val header = binding as HeaderTextsBinding
                if (displayModel is ArticleNativeHeaderModel && displayModel.type == HeaderType.HALF_WIDTH_HEADER) {
                    // In this binding, image, secondaryView and mainView are used as the prime
                    // image, the caption and the header texts, respectively.
                    val primeImage = header.image as ImageView
                    val captionText = header.secondaryView as TextView
                    Glide.with(containerView.context)
                        .load(displayModel.imageContent?.url)
                        .priority(LoadPriority.HIGH)
                        .diskCacheStrategy(CacheStrategy.FULL_IMAGE)
                        .let {
                            if (displayModel.isFaceCropEnabled) {
                                it.transform(FaceCropTransform())
                            } else {
                                it.transform(CenterCropTransform())
                            }
                        }
                        .into(primeImage)

                    (header.mainView as ArticleHeaderTextsView).setModel(displayModel)
                    (header.container as ConstraintLayout).setOnClickListener(ArticleHeaderClickListener(displayModel, 2))
                    // A non-null caption has its trailing newlines removed and is parsed as HTML
                    // with flags 0 and no image getter or tag handler. A null imageContent or a
                    // null caption hides the caption view.
                    displayModel.imageContent?.caption?.let {
                        captionText.show()
                        captionText.text =
                            Html.fromHtml(StringHelpers.removeTrailingNewLines(it).toString(), 0, null, null)
                    } ?: run {
                        captionText.hide()
                    }

                    // applyDisplayMode branch 3 passes the model's display mode to the header
                    // texts view.
                    applyDisplayMode(displayModel)
                } else {
                    AppLogs.d("cv8", "onModelBound: model wrong type $displayModel")
                }
            }

            // header without image
            4 -> {
                val header = binding as NoImageHeaderBinding
                if (displayModel is ArticleNativeHeaderModel && displayModel.type == HeaderType.NO_IMAGE_HEADER) {
                    (header.headerTexts as ArticleHeaderTextsView).setModel(displayModel)

                    // applyDisplayMode branch 4 passes the display mode to the header texts view.
                    // After that, the root gets its click listener.
                    applyDisplayMode(displayModel)
                    (header.root as ConstraintLayout).setOnClickListener(ArticleHeaderClickListener(displayModel, 3))
                } else {
                    AppLogs.d("cv8", "onModelBound: model wrong type $displayModel")
                }
            }

            // next article
            5 -> {
                val nextArticle = binding as NextArticleBinding
                // Unlike the header branches, a wrong model here returns early, so none of the
                // listeners below is attached.
                if (displayModel !is NextArticleModel) {
                    AppLogs.d("cv8", "onModelUpdated: model wrong type $displayModel")
                    return
                }
                // One listener instance is shared by the container and five child views. A tap
                // anywhere in the row reaches the same dispatcher with this model and holder.
                val clickListener = ClickDispatcher2(20, displayModel, this)
                val container = nextArticle.container as ConstraintLayout
                val nextSeparator = nextArticle.nextSeparator as View
                val readingTimeGroup = nextArticle.readingTimeGroup as Group
                val readingTimeText = nextArticle.readingTimeText as OrTextView
                val nextLabel = nextArticle.nextLabel as OrTextView
                val articleTitle = nextArticle.articleTitle as OrTextView
                val coverImage = nextArticle.coverImage as ImageView
                container.setOnClickListener(clickListener)
                articleTitle.setOnClickListener(clickListener)
                coverImage.setOnClickListener(clickListener)
                (nextArticle.nextButton as AppCompatImageView).setOnClickListener(clickListener)
                nextLabel.setOnClickListener(clickListener)
                readingTimeText.setOnClickListener(clickListener)

                // isAdvertisement is nullable. Only true takes the advertisement layout; null and
                // false both take the article layout.
                if (displayModel.isAdvertisement == true) {
                    nextLabel.hide()
                    readingTimeGroup.hide()
                    articleTitle.show()
                    coverImage.hide()
                    // The advertisement row shows only a fixed title string from resources; the
                    // label, reading time and cover are hidden.
                    articleTitle.text =
                        (nextArticle.root as ConstraintLayout).context.getString(R.string.or_next_advertisement)
                    // applyDisplayMode branch 5 tints the title, label, reading-time views,
                    // separator and button for the model's display mode.
                    applyDisplayMode(displayModel)
                } else {
                    nextLabel.show()
                    // The corner radius comes from a dimension resource in pixels;
                    // getDimensionPixelOffset truncates a fractional pixel value.
                    val roundedRadius =
                        containerView.context.resources.getDimensionPixelOffset(R.dimen.mini_summary_icon_rounded_corners)
                    val transform = RoundedCornersTransform(roundedRadius)
                    // Exactly one of cover and separator ends up visible: the cover when there is
                    // image content, the separator otherwise.
                    if (displayModel.imageContent != null) {
                        // This request is tied to the cover view itself. With face crop, both
                        // transformations run in order, face crop and then rounded corners;
                        // without it, only rounded corners apply. Animation is off, and the
                        // thumbnail disk cache strategy is used.
                        Glide.with(coverImage)
                            .load(displayModel.imageContent!!.url)
                            .let {
                                if (displayModel.isFaceCropEnabled) {
                                    it.transforms(FaceCropTransform(), transform)
                                } else {
                                    it.transform(transform)
                                }
                            }
                            .dontAnimate()
                            .diskCacheStrategy(CacheStrategy.THUMBNAIL)
                            .into(coverImage)
                        nextSeparator.hide()
                        coverImage.show()
                    } else {
                        coverImage.hide()
                        nextSeparator.show()
                    }
                    applyDisplayMode(displayModel)

                    // The title is parsed as HTML; a null title hides the view instead of leaving
                    // earlier text visible.
                    if (displayModel.title != null) {
                        articleTitle.show()
                        articleTitle.text = Html.fromHtml(displayModel.title!!, 0, null, null)
                    } else {
                        articleTitle.hide()
                    }
                    // A non-null reading time is formatted into the reading-time string resource.
                    // A null one hides the whole group, which hides every view the group
                    // references.
                    displayModel.readingTime?.let { readingTime ->
                        readingTimeGroup.show()
                        readingTimeText.text =
                            containerView.context.getString(R.string.or_reading_time, readingTime)
                    } ?: run {
                        readingTimeGroup.hide()
                    }
                }
            }

            // text without native content
            6 -> {
                // Branch 6 has no bound views of its own; updateTextModel reaches the text view
                // through getTextView.
                updateTextModel(displayModel)
            }

            // parent issue
            else -> {
                // This is the HeaderTextsBinding built with the four-argument constructor in
                // createBinding branch 7, not the one used by the half-width header.
                val parentIssue = binding as HeaderTextsBinding
                if (displayModel !is ArticleParentIssueModel) {
                    AppLogs.d("cv8", "onModelUpdated: model wrong type $displayModel")
                    return
                }

                val parentConstraint = parentIssue.container as ConstraintLayout
                val coverImage = parentIssue.image as ImageView
                val issueDescription = parentIssue.mainView as OrTextView
                // The container, the open-issue button and the description each get their own
                // ParentIssueClickListener with this model and holder and a different constant.
                // secondaryView is nullable, so when it is absent no listener is set on it.
                parentConstraint.setOnClickListener(ParentIssueClickListener(displayModel, this, 0))
                (parentIssue.secondaryView as TextView?)?.setOnClickListener(
                    ParentIssueClickListener(displayModel, this, 1)
                )

                issueDescription.setOnClickListener(
                    ParentIssueClickListener(displayModel, this, 2)
                )

                // The cover loads with Glide's defaults: no priority, cache strategy or
                // transformation is set.
                Glide.with(coverImage)
                    .load(displayModel.coverUrl)
                    .into(coverImage)

                // applyDisplayMode's else branch applies the display mode to the description view
                // only.
                applyDisplayMode(displayModel)

                // The detail string takes the issue number, the page converted to a string, and
                // the release date. The date is formatted as full weekday name, day number, full
                // month name and four-digit year in the default locale. A null date becomes an
                // empty string argument.
                issueDescription.text = containerView.context.getString(
                    R.string.or_parent_issue_detail,
                    displayModel.number,
                    displayModel.page.toString(),
                    displayModel.releaseDate
                        ?.let {
                            SimpleDateFormat("EEEE d MMMM yyyy", Locale.getDefault()).format(it)
                        } ?: ""
                )
            }
        }
    }

    /**
     * Every viewType, the else branch included, calls applyDisplayMode alone. A refresh therefore
     * updates colours, text size, spacing and tap handling but leaves content, images and
     * visibility as the last bind set them.
     */
    override fun refreshModel(displayModel: DisplayItem) {
        displayModel as ArticleItemModel
        when (viewType) {
            0 -> applyDisplayMode(displayModel)
            1 -> applyDisplayMode(displayModel)
            2 -> applyDisplayMode(displayModel)
            3 -> applyDisplayMode(displayModel)
            4 -> applyDisplayMode(displayModel)
            5 -> applyDisplayMode(displayModel)
            6 -> applyDisplayMode(displayModel)
            else -> applyDisplayMode(displayModel)
        }
    }

    /**
     * Usable only for viewType 6, because getTextView casts binding to LazyValue. Content that
     * StringHelpers.isEmpty treats as empty hides the view and keeps its previous text. Other
     * content is parsed as HTML with flags 0 and then shown.
     */
    fun updateTextModel(displayModel: ArticleItemModel) {
        if (displayModel !is ArticleNativeTextModel) {
            AppLogs.d("cv8", "onModelUpdated: model wrong type $displayModel")
            return
        }

        when {
            StringHelpers.isEmpty(displayModel.content) -> getTextView().hide()
            else -> {
                getTextView().text = Html.fromHtml(displayModel.content, 0, null, null)
                getTextView().show()
            }
        }
        // The display mode is applied whether or not the view was just hidden; selectability is
        // then set from the model.
        applyDisplayMode(displayModel)
        val selectable = displayModel.isArticleTextSelectable
        getTextView().setTextIsSelectable(selectable)
    }

    /**
     * Applies the model's display settings for this holder's viewType. It runs at the end of
     * bindModel and updateTextModel and alone from refreshModel. Each branch checks the model
     * first: branches 1 and 2 only log, branch 3 returns without logging, and the others log and
     * return on a mismatch.
     */
    fun applyDisplayMode(item: ArticleItemModel) {
        when (viewType) {
            0 -> {
                if (item !is ArticleNativeTextModel) {
                    AppLogs.d("cv8", "onModelUpdated: model wrong type $item")
                    return
                }
                // The DropCapView itself is configured; dropCapText below is a separate member of
                // that view.
                val c = (binding as DropCapBinding).dropCapText as DropCapView
                // A null multiplier leaves the view's current spacing or size unchanged. Values
                // are widened to Double for the setters.
                item.lineSpacingMultiplier?.let {
                    c.setLineSpacingMultiplier(it.toDouble())
                }
                item.textSizeMultiplier?.let {
                    c.setTextSizeMultiplier(it.toDouble())
                }
                // Tap handling is replaced only when a toggle listener exists; with none, the view
                // keeps whatever click listener it already holds.
                item.onToggleNavListener?.let { listener ->
                    val l = ToggleListenerWrapper(listener, 23)
                    c.setOnClickListener(ClickAdapter(l, 7))
                }
                // The when covers AUTO, DARK and LIGHT and picks the view's default, dark or light
                // colour. run then applies that colour to the view and to its drop-cap text, and
                // calls updateLayout.
                when (item.displayMode) {
                    DisplayMode.AUTO -> c.defaultColor
                    DisplayMode.DARK -> c.darkTextColor
                    DisplayMode.LIGHT -> c.lightTextColor
                }.run {
                    c.textColor = this
                    c.dropCapText.setTextColor(this)
                    c.updateLayout()
                }
            }

            1 -> {
                if (item !is ArticleNativeHeaderModel || item.type != HeaderType.FULL_HEIGHT_HEADER) {
                    AppLogs.d("cv8", "onModelUpdated: model wrong type $item")
                }
            }

            2 -> {
                if (item !is ArticleNativeHeaderModel || item.type != HeaderType.HALF_HEIGHT_HEADER) {
                    AppLogs.d("cv8", "onModelUpdated: model wrong type $item")
                }
            }

            3 -> {
                if (item !is ArticleNativeHeaderModel || item.type != HeaderType.HALF_WIDTH_HEADER) {
                    return
                }
                ((binding as HeaderTextsBinding).mainView as ArticleHeaderTextsView).applyDisplayMode(item.displayMode)
            }

            4 -> {
                if (item is ArticleNativeHeaderModel && item.type == HeaderType.NO_IMAGE_HEADER) {
                    ((binding as NoImageHeaderBinding).headerTexts as ArticleHeaderTextsView)
                        .applyDisplayMode(item.displayMode)
                } else {
                    AppLogs.d("cv8", "onModelUpdated: model wrong type $item")
                }
            }

            5 -> {
                // This local binding shadows the field with its NextArticleBinding cast, so later
                // references in this branch use the cast value.
                val binding = binding as NextArticleBinding
                if (item !is NextArticleModel) {
                    AppLogs.d("cv8", "onModelUpdated: model wrong type $item")
                    return
                }
                (binding.articleTitle as OrTextView).applyDisplayMode(item.displayMode)
                (binding.readingTimeText as OrTextView).applyDisplayMode(item.displayMode)
                (binding.nextLabel as OrTextView).applyDisplayMode(item.displayMode)
                // the colour set is picked by the display mode's ordinal
                val (readingTimeColor: ColorStateList, titleColor: Int, lineBarColor: Int) = when (item.displayMode.ordinal) {
                    // Ordinal 1 selects the light resources, 0 the dark ones, and any other
                    // ordinal the default ones. Which DisplayMode constant has which ordinal
                    // follows that enum's declaration order.
                    1 -> {
                        // Only the reading-time icon uses a ColorStateList resource; the title and
                        // separator colours are single resolved ints.
                        val readingTimeColor = ColorResources.getColorStateList(
                            containerView.context,
                            R.color
                                .or_next_article_reading_time_color_light
                        )
                        val titleColor: Int =
                            containerView.context.getColor(R.color.or_article_next_article_title_light)
                        val lineBarColor: Int =
                            containerView.context.getColor(R.color.or_article_next_article_separator_light)
                        // The triple is destructured into the reading-time icon tint, the
                        // next-button tint (wrapped as a one-colour list) and the separator
                        // background colour.
                        Triple(readingTimeColor, titleColor, lineBarColor)
                    }
                    0 -> {
                        val readingTimeColor = ColorResources.getColorStateList(
                            containerView.context,
                            R.color
                                .or_next_article_reading_time_color_dark
                        )
                        val titleColor: Int = containerView.context.getColor(R.color.or_article_next_article_title_dark)
                        val lineBarColor: Int =
                            containerView.context.getColor(R.color.or_article_next_article_separator_dark)
                        Triple(readingTimeColor, titleColor, lineBarColor)
                    }
                    else -> {
                        val readingTimeColor = ColorResources.getColorStateList(
                            containerView.context,
                            R.color
                                .or_next_article_reading_time_color
                        )
                        val titleColor: Int = containerView.context.getColor(R.color.or_article_next_article_title)
                        val lineBarColor: Int =
                            containerView.context.getColor(R.color.or_article_next_article_separator)
                        // The same three roles are filled from the resources without a light or
                        // dark suffix.
                        Triple(readingTimeColor, titleColor, lineBarColor)
                    }
                }
                (binding.readingTimeImage as AppCompatImageView).imageTintList = readingTimeColor
                (binding.nextSeparator as View).setBackgroundColor(lineBarColor)
                (binding.nextButton as AppCompatImageView).imageTintList = ColorStateList.valueOf(titleColor)
            }

            6 -> {
                if (item !is ArticleNativeTextModel) {
                    AppLogs.d("cv8", "onModelUpdated: model wrong type $item")
                    return
                }
                // Each getTextView call reads binding's lazy value again. The settings match
                // branch 0, except that the toggle listener is stored on the view and colour is
                // handed to the view's own applyDisplayMode.
                val c = getTextView()
                item.lineSpacingMultiplier?.let {
                    c.setLineSpacingMultiplier(it.toDouble())
                }
                item.textSizeMultiplier?.let {
                    c.setTextSizeMultiplier(it.toDouble())
                }
                // As with the multipliers, a null toggle listener leaves the one already stored on
                // the view in place.
                item.onToggleNavListener?.let { listener -> c.toggleNavListener = listener }
                c.applyDisplayMode(item.displayMode)
            }

            else -> {
                // Every viewType other than 0 to 6 lands here, and the model must be an
                // ArticleParentIssueModel.
                if (item !is ArticleParentIssueModel) {
                    AppLogs.d("cv8", "onModelUpdated: model wrong type $item")
                    return
                }
                ((binding as HeaderTextsBinding).mainView as OrTextView).applyDisplayMode(item.displayMode)
            }
        }
    }

    /**
     * Valid only when binding is a LazyValue, that is viewType 6; any other binding throws
     * ClassCastException, as does a value that is not an OrTextView.
     */
    fun getTextView() = (binding as LazyValue).value as OrTextView

    /**
     * Runs once per holder from the binding initializer. Each required child is found by ID under
     * containerView. If one is missing, Errors.throwNullPointer receives a message with that ID's
     * resource name, and then an explicit NullPointerException is thrown. That throw also gives
     * the run block type Nothing, so the elvis result is non-null.
     */
    private fun createBinding(containerView: View, viewType: Int): Any = when (viewType) {
        // half-height header
        2 -> {
            val headerTexts =
                ViewFinder.findChildViewById(containerView, R.id.article_header_without_image) as ArticleHeaderHalfHeightTextsView?
                    ?: run {
                        Errors.throwNullPointer(
                            "Missing required view with ID: ${containerView.resources.getResourceName(R.id.article_header_without_image)}"
                        )
                        throw NullPointerException()
                    }
            val primeImage = ViewFinder.findChildViewById(containerView, R.id.prime_image) as ImageView?
                ?: run {
                    Errors.throwNullPointer(
                        "Missing required view with ID: ${containerView.resources.getResourceName(R.id.prime_image)}"
                    )
                    throw NullPointerException()
                }
            HalfHeightHeaderBinding(containerView as ConstraintLayout, headerTexts, primeImage)
        }

        // full-height header; the arrow is required but not kept
        1 -> {
            ViewFinder.findChildViewById(containerView, R.id.arrow) as ImageView?
                ?: run {
                    Errors.throwNullPointer(
                        "Missing required view with ID: ${containerView.resources.getResourceName(R.id.arrow)}"
                    )
                    throw NullPointerException()
                }
            val headerTexts =
                ViewFinder.findChildViewById(containerView, R.id.article_header_without_image) as ArticleHeaderHalfHeightTextsView?
                    ?: run {
                        Errors.throwNullPointer(
                            "Missing required view with ID: ${containerView.resources.getResourceName(R.id.article_header_without_image)}"
                        )
                        throw NullPointerException()
                    }
            val logoImage = ViewFinder.findChildViewById(containerView, R.id.logo_image) as ImageView?
                ?: run {
                    Errors.throwNullPointer(
                        "Missing required view with ID: ${containerView.resources.getResourceName(R.id.logo_image)}"
                    )
                    throw NullPointerException()
                }
            val primeImage = ViewFinder.findChildViewById(containerView, R.id.prime_image) as ImageView?
                ?: run {
                    Errors.throwNullPointer(
                        "Missing required view with ID: ${containerView.resources.getResourceName(R.id.prime_image)}"
                    )
                    throw NullPointerException()
                }
            // The root is cast to FrameLayout here, matching the FrameLayout cast in bindModel
            // branch 1. The other image headers cast their root to ConstraintLayout.
            FullHeightHeaderBinding(containerView as FrameLayout, headerTexts, logoImage, primeImage, 0)
        }

        // header without image
        4 -> {
            val headerTexts =
                ViewFinder.findChildViewById(containerView, R.id.article_header_without_image) as ArticleHeaderTextsView?
                    ?: run {
                        Errors.throwNullPointer(
                            "Missing required view with ID: ${containerView.resources.getResourceName(R.id.article_header_without_image)}"
                        )
                        throw NullPointerException()
                    }
            // The root must be a ConstraintLayout, as bindModel branch 4 casts it to one for its
            // click listener.
            NoImageHeaderBinding(28, containerView as ConstraintLayout, headerTexts, false)
        }

        // half-width header
        3 -> {
            val headerTexts =
                ViewFinder.findChildViewById(containerView, R.id.article_header_without_image) as ArticleHeaderTextsView?
                    ?: run {
                        Errors.throwNullPointer(
                            "Missing required view with ID: ${containerView.resources.getResourceName(R.id.article_header_without_image)}"
                        )
                        throw NullPointerException()
                    }
            val captionText = ViewFinder.findChildViewById(containerView, R.id.caption_text) as TextView?
                ?: run {
                    Errors.throwNullPointer(
                        "Missing required view with ID: ${containerView.resources.getResourceName(R.id.caption_text)}"
                    )
                    throw NullPointerException()
                }
            val primeImage = ViewFinder.findChildViewById(containerView, R.id.prime_image) as ImageView?
                ?: run {
                    Errors.throwNullPointer(
                        "Missing required view with ID: ${containerView.resources.getResourceName(R.id.prime_image)}"
                    )
                    throw NullPointerException()
                }
            // The same binding class serves parent issue through another constructor; here it
            // carries the root, the header texts, the caption and the prime image.
            HeaderTextsBinding(containerView as ConstraintLayout, headerTexts, captionText, primeImage, 0)
        }

        // next article
        5 -> {
            val articleTitle = ViewFinder.findChildViewById(containerView, R.id.articleTitle) as OrTextView?
                ?: run {
                    Errors.throwNullPointer(
                        "Missing required view with ID: ${containerView.resources.getResourceName(R.id.articleTitle)}"
                    )
                    throw NullPointerException()
                }
            val coverImage = ViewFinder.findChildViewById(containerView, R.id.coverImage) as ImageView?
                ?: run {
                    Errors.throwNullPointer(
                        "Missing required view with ID: ${containerView.resources.getResourceName(R.id.coverImage)}"
                    )
                    throw NullPointerException()
                }
            val nextLabel = ViewFinder.findChildViewById(containerView, R.id.next) as OrTextView?
                ?: run {
                    Errors.throwNullPointer(
                        "Missing required view with ID: ${containerView.resources.getResourceName(R.id.next)}"
                    )
                    throw NullPointerException()
                }
            val nextButton = ViewFinder.findChildViewById(containerView, R.id.next_button) as AppCompatImageView?
                ?: run {
                    Errors.throwNullPointer(
                        "Missing required view with ID: ${containerView.resources.getResourceName(R.id.next_button)}"
                    )
                    throw NullPointerException()
                }
            // The separator is kept as a plain View; only its visibility and background colour are
            // used later.
            val nextSeparator = ViewFinder.findChildViewById(containerView, R.id.next_separator)
                ?: run {
                    Errors.throwNullPointer(
                        "Missing required view with ID: ${containerView.resources.getResourceName(R.id.next_separator)}"
                    )
                    throw NullPointerException()
                }
            // The same ConstraintLayout becomes both the root and the container of the binding.
            val layout = containerView as ConstraintLayout
            val readingTimeGroup = ViewFinder.findChildViewById(containerView, R.id.readingTimeGroup) as Group?
                ?: run {
                    Errors.throwNullPointer(
                        "Missing required view with ID: ${containerView.resources.getResourceName(R.id.readingTimeGroup)}"
                    )
                    throw NullPointerException()
                }
            val readingTimeImage =
                ViewFinder.findChildViewById(containerView, R.id.reading_time_image) as AppCompatImageView?
                    ?: run {
                        Errors.throwNullPointer(
                            "Missing required view with ID: ${containerView.resources.getResourceName(R.id.reading_time_image)}"
                        )
                        throw NullPointerException()
                    }
            val readingTimeText = ViewFinder.findChildViewById(containerView, R.id.reading_time_text) as OrTextView?
                ?: run {
                    Errors.throwNullPointer(
                        "Missing required view with ID: ${containerView.resources.getResourceName(R.id.reading_time_text)}"
                    )
                    throw NullPointerException()
                }
            // Unlike the other branches, this binding is created first and then filled by property
            // assignment. Every property that bindModel and applyDisplayMode read is assigned
            // before it is returned.
            val nextArticle = NextArticleBinding(0)
            nextArticle.root = layout
            nextArticle.articleTitle = articleTitle
            nextArticle.coverImage = coverImage
            nextArticle.nextLabel = nextLabel
            nextArticle.nextButton = nextButton
            nextArticle.nextSeparator = nextSeparator
            nextArticle.container = layout
            nextArticle.readingTimeGroup = readingTimeGroup
            nextArticle.readingTimeImage = readingTimeImage
            nextArticle.readingTimeText = readingTimeText
            nextArticle
        }

        // text without native content, resolved lazily
        6 -> {
            // No view lookup happens here; the text view comes later from the LazyValue when
            // getTextView reads it. this is passed while the holder is still being constructed.
            LazyValue(HolderCallback(this, 8))
        }

        // parent issue; the open-issue button is optional
        7 -> {
            val coverImage = ViewFinder.findChildViewById(containerView, R.id.coverImage) as ImageView?
                ?: run {
                    Errors.throwNullPointer(
                        "Missing required view with ID: ${containerView.resources.getResourceName(R.id.coverImage)}"
                    )
                    throw NullPointerException()
                }
            val issueDescription = ViewFinder.findChildViewById(containerView, R.id.issueDescription) as OrTextView?
                ?: run {
                    Errors.throwNullPointer(
                        "Missing required view with ID: ${containerView.resources.getResourceName(R.id.issueDescription)}"
                    )
                    throw NullPointerException()
                }
            // openIssue may be null; bindModel then skips its click listener through a safe call
            // on secondaryView.
            val openIssue = ViewFinder.findChildViewById(containerView, R.id.openIssue) as TextView?
            val parentConstraint = ViewFinder.findChildViewById(containerView, R.id.parentConstraint) as ConstraintLayout?
                ?: run {
                    Errors.throwNullPointer(
                        "Missing required view with ID: ${containerView.resources.getResourceName(R.id.parentConstraint)}"
                    )
                    throw NullPointerException()
                }
            // The cast result is unused; it only throws ClassCastException if the root is not a
            // ConstraintLayout.
            containerView as ConstraintLayout
            HeaderTextsBinding(coverImage, issueDescription, openIssue, parentConstraint)
        }

        // drop cap native text
        else -> {
            // Reached for viewType 0 and for every other value without its own branch, including
            // negative ones.
            val dropCapText = ViewFinder.findChildViewById(containerView, R.id.article_native_drop_cap_text) as DropCapView?
                ?: run {
                    Errors.throwNullPointer(
                        "Missing required view with ID: ${containerView.resources.getResourceName(R.id.article_native_drop_cap_text)}"
                    )
                    throw NullPointerException()
                }
            // The same root-type check as in branch 7: the cast throws if the root is not a
            // ConstraintLayout, and its result is not kept.
            containerView as ConstraintLayout
            DropCapBinding(dropCapText, 0)
        }
    }
}
