package app.core;

public class NamedItem
{
	public String name;

	/**
	 * Starts unselected. Both fields are public and can be changed directly.
	 */
	public boolean selected = false;

	public NamedItem(String name)
	{
		this.name = name;
	}

}
