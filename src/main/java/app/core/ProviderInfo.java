package app.core;

/**
 * One row of the provider list: a provider from the providers table, or one of the fixed and
 * header rows (isCategory true) that Providers puts before and between the TYPE groups. The
 * signup URL and the signup flag are taken by the constructor, but no row reads them.
 */
public class ProviderInfo
{
	public String title;
	public int id;
	public String type;
	public boolean isCategory;
	public String authRequired;

	public ProviderInfo(String title, String url, int id, String type, boolean hasSignup, boolean isCategory, String authRequired)
	{
		this.title = title;
		this.id = id;
		this.type = type;
		this.isCategory = isCategory;
		this.authRequired = authRequired;
	}
}
