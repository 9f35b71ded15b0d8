/*
 * Four setting entries; their declared order fixes their ordinals at 0 to 3.
 */
package app.settings.ui;

public enum SettingEntry {
    AccountSafe,
    Contact,
    AboutNosh,
    VersionInfo
}
