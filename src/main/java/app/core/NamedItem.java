package app.core;

public class NamedItem
{
	public String name;

	/** The recent-URL list reads the same text as url (to download) and label (to show). */
	public String url;
	public String label;

	/**
	 * Starts unselected. Both fields are public and can be changed directly.
	 */
	public boolean selected = false;

	public NamedItem(String name)
	{
		this.name = name;
		this.url = name;
		this.label = name;
	}

}
