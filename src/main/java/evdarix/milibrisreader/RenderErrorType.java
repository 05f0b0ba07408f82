/*
 * Lists four render error kinds: one unspecified and three about images.
 */
package evdarix.milibrisreader;

public enum RenderErrorType
{
	UNSPECIFIED_RENDER_ERROR ,
	IMAGE_FETCH_ERROR ,
	IMAGE_DISPLAY_ERROR ,
	IMAGE_UNSUPPORTED_FORMAT
}
