/*
 * Tiles one image, loaded from a URL, across the whole panel. The constructor copies the image
 * once into an opaque RGB buffer and wraps it in a TexturePaint of the image's own size, anchored
 * at the origin. Each paintComponent call then just fills the current bounds with that repeating
 * paint.
 */
package com.cymelia.jxds.frontends.swingui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.image.BufferedImage;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class ImageBackgroundPanel extends JPanel {
    TexturePaint texture;

    ImageBackgroundPanel(URL url) {
        BufferedImage image  = toBufferedImage(url);
        this.texture = new TexturePaint(image, new Rectangle(0,0,image.getWidth(),image.getHeight()));
    }

    public void paintComponent(Graphics g) {
        Graphics2D g2d = (Graphics2D) g;

        // Tile the background with the image texture
        g2d.setPaint(texture);

        g2d.fillRect(0,0,this.getSize().width,this.getSize().height);

    }

    private BufferedImage toBufferedImage(URL url) {

        ImageIcon icon = new ImageIcon(url);
        Image image = icon.getImage();
        BufferedImage buffer = new BufferedImage(image.getWidth(null),
            image.getHeight(null), BufferedImage.TYPE_INT_RGB);

        Graphics g = buffer.createGraphics();
        // White goes down first so that any transparent pixels in the source come out white in the
        // opaque buffer.
        g.setColor(Color.white);
        g.fillRect(0, 0, image.getWidth(null), image.getHeight(null));
        g.drawImage(image, 0, 0, null);
        g.dispose();

        return buffer;
  }
}
