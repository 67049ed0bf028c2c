{"code_word": "stand-in", "active": false}
