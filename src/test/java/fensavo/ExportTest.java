/*
 * Drives the running program through each export path: the CSV template, the default single-file
 * export, the bulk export from a userinfo.csv, and the validation alerts. Tests answer the native
 * save and open dialogs through xdotool, wait for the written file, then decrypt it with the test
 * private key before comparing the XML. Each test starts with user.home in an empty temporary
 * folder, so files counted under home begin from zero.
 */
package fensavo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

class ExportTest extends ProgramFixture {

	@Test
	void templateHoldsHeaderAndExampleRow() throws Exception {
		// The template needs no profile fields; Return accepts the dialog's proposed name and
		// folder, which the assertion expects to be the temporary home.
		menu("Export userinfo.csv template");
		answerDialog("Save userinfo", "key Return");
		Path file = home.resolve("userinfo.csv");
		waitForFile(file);
		assertEquals(List.of("MAC,Username,Password", "00EBD5DB019C,Sam,Rivera"), Files.readAllLines(file));
	}

	@Test
	void defaultExportWritesProfilesWithAnSsid() throws Exception {
		// The name holds the three XML-special characters, which the expected output shows escaped
		// as &amp;, &lt; and &gt;.
		type("profileNameField1", "Lab & <Test>");
		type("ssidfield1", "corp");
		choose("securityModeBox1", "PSK");
		type("passphraseField1", "secret-passphrase");
		// Profile 2 is enabled and given an SSID, while profile 3 gets a mode but no SSID, so the
		// expected XML holds staProfile ids 0 and 1 only.
		type("ssidfield2", "guest");
		choose("enableBox2", "Enabled");
		choose("bandBox2", "5 GHz");
		choose("securityModeBox2", "WEP");
		type("wepField2", "0123456789");
		choose("securityModeBox3", "PSK");

		menu("Export");
		answerDialog("Save 8821", "key Return");
		Path file = home.resolve("8821-WLANDefault.xml");
		waitForFile(file);
		// Profile n is written as id and index n-1; profile 2, left unnamed, is written as Profile
		// 2, and profile 1's band keeps its Auto default.
		assertEquals("""
				<WlanMgr>
				  <staProfile id="0">
				    <enable> yes </enable>
				    <index> 0 </index>
				    <name> Lab &amp; &lt;Test&gt; </name>
				    <locked> Allowed </locked>
				    <source> tftp </source>
				    <ssid> corp </ssid>
				    <powerSaveOnCall> 1 </powerSaveOnCall>
				    <band> Auto </band>
				    <auth> psk </auth>
				    <psk> secret-passphrase </psk>
				    <dhcp_enabled> yes </dhcp_enabled>
				  </staProfile>
				  <staProfile id="1">
				    <enable> yes </enable>
				    <index> 1 </index>
				    <name> Profile 2 </name>
				    <locked> Allowed </locked>
				    <source> tftp </source>
				    <ssid> guest </ssid>
				    <powerSaveOnCall> 1 </powerSaveOnCall>
				    <band> 5 GHz </band>
				    <auth> wep </auth>
				    <wep_key0> 0123456789 </wep_key0>
				    <dhcp_enabled> yes </dhcp_enabled>
				  </staProfile>
				</WlanMgr>
				""", decrypt(file));
	}

	@Test
	void bulkExportWritesOneFilePerRowInsideTheFolder() throws Exception {
		// The rows hold a plain entry, a blank line, a row with no password, a password with an
		// ampersand, and a MAC holding a path separator; the file list checked below shows only
		// alice and bob produce files.
		Files.writeString(home.resolve("userinfo.csv"),
				"MAC,Username,Password\nAABBCCDDEEFF,alice,pw1\n\nCCDDEEFF0011,carol,\n"
						+ "112233445566,bob,p&2\n../x,eve,pw3\n");
		type("ssidfield1", "corp");
		choose("securityModeBox1", "PEAP-GTC");

		menu("Export");
		// Bulk export asks first for the CSV, typed by name into the open dialog, then for a
		// directory, whose proposed choice puts the files in 8821-bulk under home.
		answerDialog("Import userinfo", "type userinfo.csv", "key Return");
		answerDialog("Select a directory", "key Return");
		Path folder = home.resolve("8821-bulk");
		// Bob's row is the last one expected to produce a file, so its arrival is awaited before
		// any output is read.
		waitForFile(folder.resolve("8821-WLAN112233445566.xml"));

		String alice = decrypt(folder.resolve("8821-WLANAABBCCDDEEFF.xml"));
		// With PEAP-GTC the row's username and password follow the auth element, in that order.
		assertTrue(alice.contains("<auth> peap-gtc </auth>\n    <user_id> alice </user_id>\n    <password> pw1 </password>"),
				alice);
		assertTrue(decrypt(folder.resolve("8821-WLAN112233445566.xml"))
				.contains("<user_id> bob </user_id>\n    <password> p&amp;2 </password>"));
		try (Stream<Path> files = Files.walk(home)) {
			// Walking all of home finds only the two XML files and the input CSV, so carol's and
			// the ../x rows write nothing anywhere under home.
			assertEquals(List.of("8821-WLAN112233445566.xml", "8821-WLANAABBCCDDEEFF.xml", "userinfo.csv"),
					files.filter(Files::isRegularFile).map(p -> p.getFileName().toString()).sorted()
							.collect(Collectors.toList()));
		}
	}

	@Test
	void eachValidationRuleShowsItsAlertAndWritesNothing() throws Exception {
		// With no SSID on any profile, profile 1's empty SSID is the first rule hit; header and
		// body take the profile number.
		exportExpecting(Phrases.ALERT_TITLE_SSID_ERROR, Phrases.ALERT_HEADER_EMPTY_SSID.toString(1),
				Phrases.ALERT_BODY_CONFIG_SSID.toString(1));

		// Thirty-three characters trip the SSID length check.
		type("ssidfield1", "s".repeat(33));
		exportExpecting(Phrases.ALERT_TITLE_SSID_ERROR, Phrases.ALERT_HEADER_SSID_LENGTH_ERROR,
				Phrases.ALERT_BODY_RECONFIG_SSID.toString(1));

		type("ssidfield1", "corp");
		// With the SSID valid, a 33-character name trips the profile name length check.
		type("profileNameField1", "n".repeat(33));
		exportExpecting(Phrases.ALERT_TITLE_PROFILE_NAME_ERROR, Phrases.ALERT_HEADER_PROFILE_NAME_LENGTH_ERROR,
				Phrases.ALERT_BODY_RECONFIG_PROFILE_NAME.toString(1));

		// Clearing the name lets the check reach the PSK passphrase, which fails at seven
		// characters.
		type("profileNameField1", "");
		choose("securityModeBox1", "PSK");
		type("passphraseField1", "7 chars");
		exportExpecting(Phrases.ALERT_TITLE_PASSPHRASE_ERROR, Phrases.ALERT_HEADER_PSK_PASSPHRASE,
				Phrases.ALERT_BODY_RECONFIG_PASSPHRASE.toString(1));

		// Ten characters pass only when they are all hex.
		choose("securityModeBox1", "WEP");
		type("wepField1", "01234567zz");
		exportExpecting(Phrases.ALERT_TITLE_WEP_KEY_ERROR, Phrases.ALERT_HEADER_WEP_KEY,
				Phrases.ALERT_BODY_RECONFIG_WEPKEY.toString(1));

		choose("securityModeBox1", "EAP-FAST");
		// Ticking shared credentials with the user fields empty fails on profile 1's user id.
		tick("sharedCredentialsBox1");
		exportExpecting(Phrases.ALERT_TITLE_USERID_ERROR, Phrases.ALERT_HEADER_EMPTY_USER_ID.toString(1),
				Phrases.ALERT_BODY_CONFIG_USERID.toString(1));

		// Unticking leaves profile 1 on EAP-FAST, and giving profile 2 an SSID reaches the bulk
		// export security mode rule, reported against profile 2.
		tick("sharedCredentialsBox1");
		type("ssidfield2", "guest");
		exportExpecting(Phrases.ALERT_TITLE_BULK_EXPORT_SECURITY_MODE_ERROR,
				Phrases.ALERT_HEADER_BULK_EXPORT_SECURITY_MODE_ERROR,
				Phrases.ALERT_BODY_RECONFIG_SECURITY_MODE.toString(2));
	}

	/**
	 * Export must stop at the expected alert; after it closes, home is checked to be still empty.
	 */
	private void exportExpecting(String title, String header, String text) throws Exception {
		menu("Export");
		expectAlert(title, header, text);
		try (Stream<Path> files = Files.list(home)) {
			assertEquals(0, files.count());
		}
	}
}
