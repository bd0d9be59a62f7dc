package util;

/** Made by the marks graph when it reads a preference; it holds nothing yet. */
public class PreferenceHelper {
}
