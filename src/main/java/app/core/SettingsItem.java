package app.core;

/**
 * One row of the settings list: its title and the preference key it switches. Section titles are
 * items with isHeader set. The value and the key's default are taken by the constructor, but no
 * row reads them.
 */
public class SettingsItem
{
	public String title;
	public String key;
	public boolean isHeader = false;

	public SettingsItem(String title, String value, String key, boolean defaultValue)
	{
		this.title = title;
		this.key = key;
	}

}
