/*
 * Checks how the screen reacts to the controls: which grid rows each security mode opens, how the
 * shared credentials box enables or greys the user fields of all four profiles, the About alert's
 * texts, and that Close in the menu ends the program with status 0. The close test starts
 * fensavo.Main in a separate JVM and drives it by keyboard through xdotool.
 */
package fensavo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

import javafx.scene.Node;

class ScreenTest extends ProgramFixture {

	/** Each mode with the rows (6 to 11) it opens on profile 1. */
	private static final Object[][] MODES = { { "WEP", 11 }, { "PSK", 10 }, { "EAP-TLS", 9 },
			{ "PEAP-GTC", 6, 7, 8 }, { "None" } };

	@Test
	void securityModeShowsOnlyItsRows() {
		for (Object[] mode : MODES) {
			choose("securityModeBox1", (String) mode[0]);
			for (int r = 6; r <= 11; r++) {
				int row = r;
				// A row must be open exactly when it is listed after the mode name; None lists
				// none, so rows 6 to 11 must all collapse.
				assertRow(1, r, Stream.of(mode).skip(1).anyMatch(open -> open.equals(row)));
			}
		}
		// Profiles 2 to 4 never show the shared credentials box.
		choose("securityModeBox2", "EAP-FAST");
		assertRow(2, 6, false);
		assertRow(2, 7, true);
		assertRow(2, 8, true);
	}

	@Test
	void sharedCredentialsEnableEveryProfilesUserFields() {
		choose("securityModeBox1", "PEAP-GTC");
		// Ticking enables every profile's user fields with no style; ticking again disables and
		// greys them.
		tick("sharedCredentialsBox1");
		assertUserFields(true, "");
		tick("sharedCredentialsBox1");
		assertUserFields(false, "-fx-background-color: grey;");
		// A default export (profile 1 PSK) needs profile 2's PEAP credentials typed in.
		choose("securityModeBox1", "PSK");
		choose("securityModeBox2", "PEAP-GTC");
		// Profile 2's PEAP mode alone re-enables the fields on all four profiles, not only on
		// profile 2.
		assertUserFields(true, "");
	}

	private void assertUserFields(boolean enabled, String style) {
		for (int n = 1; n <= 4; n++) {
			for (String field : new String[] { "userNameField", "passwordField" }) {
				Node node = node(field + n);
				assertEquals(enabled, !node.isDisabled(), field + n);
				// A null style is compared as empty.
				assertEquals(style, node.getStyle() == null ? "" : node.getStyle(), field + n);
			}
		}
	}

	@Test
	void aboutShowsTitleVersionAndExportRules() throws Exception {
		menu("About");
		expectAlert(Phrases.ABOUT_TITLE, Phrases.ABOUT_HEADER, Phrases.ABOUT_TEXT);
	}

	@Test
	void closeEndsTheProgramWithStatusZero() throws Exception {
		String classPath = System.getProperty("java.class.path");
		// Only class path entries naming openjfx go on the module path, so the child loads JavaFX
		// as modules while the full class path still supplies the program classes.
		String javafx = Stream.of(classPath.split(File.pathSeparator)).filter(p -> p.contains("openjfx"))
				.collect(Collectors.joining(File.pathSeparator));
		Process program = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "--module-path", javafx,
				"--add-modules", "javafx.controls,javafx.fxml", "-cp", classPath, "fensavo.Main").inheritIO().start();
		try {
			// Matching both the child's pid and the title picks the child's window over the
			// fixture's own window of the same title.
			String window = findWindow("--pid", Long.toString(program.pid()), "--name", Phrases.APP_TITLE);
			assertTrue(program.isAlive());
			xdotool("windowfocus", "--sync", window);
			// F10 opens the menu bar at File; Export, template and Close follow.
			for (String key : new String[] { "F10", "Down", "Down", "Down", "Return" }) {
				xdotool("key", key);
				Thread.sleep(300);
			}
			// waitFor returns false if the child is still running after 20 seconds, failing the
			// test.
			assertTrue(program.waitFor(20, TimeUnit.SECONDS));
			assertEquals(0, program.exitValue());
		} finally {
			// Runs even when an assertion fails, so the child never outlives the test.
			program.destroyForcibly();
		}
	}
}
