/*
 * Column labelled with the local-path text; each cell shows the path of a PathRevisionHolder as
 * PathUtils.toPathString renders it.
 */
package talvatra;

public final class IpTextRenderer extends BaseComparator {

	public IpTextRenderer() {
		super(ExternalsStrings.getLocalPathLabel());
	}
	
	private static String extractText(final PathRevisionHolder holder) {
		return PathUtils.toPathString(holder.path);
	}
	
	@Override
	public final String textOf(final Object value) {
		return extractText((PathRevisionHolder) value);
	}

}
