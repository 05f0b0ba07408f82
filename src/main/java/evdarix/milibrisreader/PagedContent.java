/*
 * Contract exposing items, thumbnail and preview resources, page count and version.
 */
package evdarix.milibrisreader;

import java.util.List;

public interface PagedContent {
	List getItems();

	PageResource getThumbnail();

	PageResource getPreview();

	int getPageCount();

	int getVersion();
}
