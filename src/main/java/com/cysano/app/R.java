package com.cysano.app;

public final class R {
    private R() { }

    public static final class color {
        public static int fondo_icono = 0x7f02000b;
        private color() { }
    }

    public static final class drawable {
        public static int ic_frente = 0x7f040015;
        private drawable() { }
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f080000;
        private mipmap() { }
    }

    public static final class style {
        public static int Tema = 0x7f0a0000;
        private style() { }
    }
}
