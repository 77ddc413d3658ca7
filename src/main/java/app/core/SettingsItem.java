package app.core;

/**
 * One row of the settings list: its title, a value, the preference key it switches and the
 * key's default. Section titles are items with isHeader set.
 */
public class SettingsItem
{
	public String title;
	public String value;
	public String key;
	public boolean defaultValue;
	public boolean isHeader = false;

	public SettingsItem(String title, String value, String key, boolean defaultValue)
	{
		this.title = title;
		this.value = value;
		this.key = key;
		this.defaultValue = defaultValue;
	}

}
