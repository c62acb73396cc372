package fensavo;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;
import org.testfx.framework.junit5.ApplicationTest;
import org.testfx.util.WaitForAsyncUtils;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DialogPane;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.TextInputControl;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.RowConstraints;
import javafx.stage.Stage;
import javafx.stage.Window;

/**
 * Starts the program as fensavo.Main does, with user.home in a fresh folder, and drives it: the
 * menus, the alerts, and the native file dialogs through xdotool.
 */
abstract class ProgramFixture extends ApplicationTest {

	@TempDir
	Path home;

	@Override
	public void start(Stage stage) throws Exception {
		new Main().start(stage);
	}

	@BeforeEach
	void pointHomeAtTempFolder() {
		System.setProperty("user.home", home.toString());
	}

	<T extends Node> T node(String id) {
		return lookup("#" + id).query();
	}

	void type(String id, String text) {
		interact(() -> ((TextInputControl) node(id)).setText(text));
	}

	void choose(String id, String value) {
		interact(() -> ((ComboBox<String>) node(id)).getSelectionModel().select(value));
	}

	void tick(String id) {
		interact(() -> ((CheckBox) node(id)).fire());
	}

	/** Fires a menu item without waiting, as its handler may block in a dialog. */
	void menu(String text) {
		MenuBar bar = lookup(".menu-bar").query();
		MenuItem item = bar.getMenus().stream().flatMap(m -> m.getItems().stream())
				.filter(i -> i.getText().equals(text)).findFirst().orElseThrow();
		Platform.runLater(item::fire);
	}

	/** Waits for the alert, checks its three texts and closes it. */
	void expectAlert(String title, String header, String text) throws Exception {
		WaitForAsyncUtils.waitFor(10, TimeUnit.SECONDS,
				() -> listWindows().stream().anyMatch(w -> w.getScene().getRoot() instanceof DialogPane));
		Window window = listWindows().stream().filter(w -> w.getScene().getRoot() instanceof DialogPane)
				.findFirst().orElseThrow();
		DialogPane pane = (DialogPane) window.getScene().getRoot();
		assertEquals(title, ((Stage) window).getTitle());
		assertEquals(header, pane.getHeaderText());
		assertEquals(text, pane.getContentText());
		interact(((Button) pane.lookupButton(ButtonType.OK))::fire);
		WaitForAsyncUtils.waitForFxEvents();
	}

	/** Row r of profile n's grid is open or collapsed, and its controls shown or hidden, as given. */
	void assertRow(int n, int r, boolean shown) {
		GridPane pane = node("pane" + n);
		RowConstraints row = pane.getRowConstraints().get(r);
		assertEquals(shown ? "10.0 30.0 40.0" : "0.0 0.0 0.0",
				row.getMinHeight() + " " + row.getPrefHeight() + " " + row.getMaxHeight(), "pane" + n + " row " + r);
		pane.getChildren().stream().filter(c -> Integer.valueOf(r).equals(GridPane.getRowIndex(c)))
				.forEach(c -> assertEquals(shown, c.isVisible() && c.isManaged(), c.getId()));
	}

	/** Focuses the native dialog whose title matches and sends it the given xdotool commands. */
	static void answerDialog(String title, String... xdotoolCommands) throws Exception {
		String id = findWindow("--name", title);
		// GTK sets the initial folder a moment after the dialog maps; a key sent earlier saves in $HOME.
		Thread.sleep(3000);
		xdotool("windowfocus", "--sync", id);
		for (String command : xdotoolCommands) {
			xdotool(command.split(" ", 2));
			Thread.sleep(300);
		}
	}

	/** Waits up to 20 s for a visible window that matches all the xdotool search options; gives its id. */
	static String findWindow(String... searchOptions) throws Exception {
		String[] search = new String[searchOptions.length + 3];
		search[0] = "search";
		search[1] = "--all";
		search[2] = "--onlyvisible";
		System.arraycopy(searchOptions, 0, search, 3, searchOptions.length);
		String id = "";
		for (int i = 0; i < 100 && id.isEmpty(); i++) {
			Thread.sleep(200);
			id = xdotool(search).trim();
		}
		return id.split("\n")[0];
	}

	static String xdotool(String... args) throws Exception {
		String[] command = new String[args.length + 1];
		command[0] = "xdotool";
		System.arraycopy(args, 0, command, 1, args.length);
		Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		p.waitFor();
		return out;
	}

	static void waitForFile(Path file) throws Exception {
		WaitForAsyncUtils.waitFor(20, TimeUnit.SECONDS, () -> Files.exists(file) && Files.size(file) > 0);
		WaitForAsyncUtils.waitForFxEvents();
	}

	/** Decrypts an exported file with the private key of the test resources. */
	static String decrypt(Path file) throws Exception {
		String pem = new String(ProgramFixture.class.getResourceAsStream("/rsaprivkey.pem").readAllBytes(),
				StandardCharsets.US_ASCII).replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE,
				KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(pem))));
		byte[] data = Base64.getDecoder().decode(Files.readString(file));
		ByteArrayOutputStream xml = new ByteArrayOutputStream();
		for (int i = 0; i < data.length; i += 256)
			xml.write(cipher.doFinal(data, i, 256));
		return xml.toString(StandardCharsets.UTF_8);
	}
}
