// Stand-in for the app's own HTTP server: paths of Home.
package appserver;

class Home {

    static void init() {
    }
}
