/*
 * Checks the first screen of a freshly started program: the window title, an accordion of four
 * profiles with the first expanded, each profile's combo box defaults, and that rows 6 to 11 of
 * every profile grid start collapsed.
 */
package fensavo;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import javafx.scene.control.Accordion;
import javafx.scene.control.ComboBox;
import javafx.stage.Stage;

class StartTest extends ProgramFixture {

	@Test
	void showsFourProfilesWithDefaultsAndModeRowsCollapsed() {
		assertEquals(Phrases.APP_TITLE, ((Stage) listTargetWindows().get(0)).getTitle());
		Accordion accordion = node("accordionPane");
		assertEquals(4, accordion.getPanes().size());
		assertEquals(node("titledPane1"), accordion.getExpandedPane());
		for (int n = 1; n <= 4; n++) {
			// Only profile 1 starts enabled.
			assertEquals(n == 1 ? "Enabled" : "Disabled", ((ComboBox<?>) node("enableBox" + n)).getValue());
			assertEquals("Allowed", ((ComboBox<?>) node("userModifiableBox" + n)).getValue());
			assertEquals("None", ((ComboBox<?>) node("securityModeBox" + n)).getValue());
			assertEquals("Auto", ((ComboBox<?>) node("bandBox" + n)).getValue());
			assertEquals("Manufacturing installed", ((ComboBox<?>) node("userCertBox" + n)).getValue());
			// Each profile offers seven security modes.
			assertEquals(7, ((ComboBox<?>) node("securityModeBox" + n)).getItems().size());
			for (int r = 6; r <= 11; r++)
				assertRow(n, r, false);
		}
	}
}
