[{"name":"Example","url":"https://www.example.com"},{"name":"News","url":"https://news.example"},{"name":"Maps","url":"https://maps.example"},{"name":"Mail","url":"https://mail.example"}]
