/*
 * Connection settings that Sesion loads from and saves to config.xml (or Settings/Source/*.xml)
 * with XStream, so its field names shape that XML. user and pass are kept encoded, as DBM decodes
 * them; update holds the bit flags that StarTimer and DBM test.
 */
package norravia.com;

public class Configuracion {

    private String server;
    private String dataBase;
    private int update;
    private String user;
    private String pass;
    private String skin;

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public String getDataBase() {
        return dataBase;
    }

    public void setDataBase(String dataBase) {
        this.dataBase = dataBase;
    }

    public int getUpdate() {
        return update;
    }

    public void setUpdate(int update) {
        this.update = update;
    }

    public String getUser() {
        return user;
    }

    public String getPass() {
        return pass;
    }

    public String getSkin() {
        return skin;
    }

    public void setSkin(String skin) {
        this.skin = skin;
    }
}
